/*
 * Loads the text style list and shows it as a three-column grid, using a StyleAdpter over
 * Glob.Couple_text_sub_service_list. It posts to the same Glob.urlsticker endpoint as
 * LoveFragment, and only the form field "type" (here "1") picks which list comes back. The
 * response handling matches LoveFragment's, item by item.
 */
package valentine.love.photo.frame.editor.LoveFrame.Sticker.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import valentine.love.photo.frame.editor.LoveFrame.Sticker.Adpter.StyleAdpter;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.Categories;

public class StyleFragment extends Fragment {
    /**
     * Static, so only the adapter from the latest response is kept.
     */
    public static StyleAdpter top6Adapter;
    public static GridLayoutManager manager1;
    public Context context;
    public RecyclerView recycler_top6;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.background, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        this.context = getActivity();
        this.recycler_top6 = view.findViewById(R.id.recycler_top6);
        // Three columns, so 4 styles give two rows, with one style in the second row.
        manager1 = new GridLayoutManager(this.context, 3);
        this.recycler_top6.setLayoutManager(manager1);
        // Fetch the text style list (type 1) from the server
        Volley.newRequestQueue(getContext()).add(new StringRequest(Request.Method.POST, Glob.urlsticker, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    // A reply that fails to parse leaves the earlier shared list in place and
                    // attaches no new adapter.
                    JSONArray jr = new JSONObject(response).getJSONArray("data");
                    Glob.Couple_text_sub_service_list = new ArrayList<>();
                    // When a later item lacks "thumb" or "id", the JSONException ends the loop.
                    // The items before it stay in the list and stay shown.
                    for (int i = 0; i < jr.length(); i++) {
                        JSONObject jo = jr.getJSONObject(i);
                        Categories catModel = new Categories();
                        catModel.thumb = jo.getString("thumb");
                        catModel.id = jo.getString("id");
                        // Each response fills the shared list in Glob afresh, so entries from
                        // earlier responses do not remain.
                        Glob.Couple_text_sub_service_list.add(catModel);
                        // Rebuilding after each item means the last successful pass holds every
                        // parsed style.
                        try {
                            StyleFragment.top6Adapter = new StyleAdpter(StyleFragment.this.getContext(), Glob.Couple_text_sub_service_list);
                            StyleFragment.this.recycler_top6.setAdapter(StyleFragment.top6Adapter);
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, and the grid simply stays empty.
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            public Map<String, String> getParams() {
                HashMap<String, String> parms = new HashMap<>();
                parms.put("appkey", Glob.appkey);
                parms.put("device", Glob.device);
                // Must match the list filled above; "2" would return the sticker list instead.
                parms.put("type", "1");
                return parms;
            }
        });
    }
}
