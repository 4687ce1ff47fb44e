/*
 * Loads the sticker list from the server and shows it as a three-column grid of thumbnails. When
 * the view is created, a Volley POST with type "2" goes to Glob.urlsticker. The JSON reply
 * replaces Glob.Couple_sticker_service_list, and a LoveAdpter built over that shared list is
 * attached to the RecyclerView. StyleFragment does the same against the same URL with type "1".
 */
package valentine.love.photo.frame.editor.LoveFrame.Sticker.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import valentine.love.photo.frame.editor.LoveFrame.Sticker.Adpter.LoveAdpter;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.Categories;

public class LoveFragment extends Fragment {
    /**
     * Static, so it holds the adapter from the latest response; it is replaced for every parsed
     * item.
     */
    public static LoveAdpter top6Adapter;
    public static RecyclerView.LayoutManager manager1;
    public Context context;
    public RecyclerView recycler_top6;
    public TextView txt_recomanded;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as StyleFragment. attachToRoot is false because the fragment
        // manager adds the view to the container.
        return inflater.inflate(R.layout.background, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host activity serves as the context for the grid layout manager.
        this.context = getActivity();
        this.recycler_top6 = view.findViewById(R.id.recycler_top6);
        this.txt_recomanded = view.findViewById(R.id.txt_recomanded);
        // Three columns, so 7 stickers fill three rows, with one sticker in the last row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 3);
        manager1 = gridLayoutManager;
        this.recycler_top6.setLayoutManager(gridLayoutManager);
        // Fetch the sticker list (type 2) from the server
        Volley.newRequestQueue(getContext()).add(new StringRequest(Request.Method.POST, Glob.urlsticker, new Response.Listener<String>() {
            // The reply must be a JSON object whose "data" array holds objects with string fields
            // "thumb" and "id".
            public void onResponse(String response) {
                try {
                    // If the reply is not JSON or has no "data" array, this throws before the
                    // shared list is reassigned, so Glob keeps its previous contents.
                    JSONArray jr = new JSONObject(response).getJSONArray("data");
                    Glob.Couple_sticker_service_list = new ArrayList<>();
                    // An empty "data" array skips the loop, which leaves the Glob list empty and
                    // attaches no adapter.
                    for (int i = 0; i < jr.length(); i++) {
                        JSONObject jo = jr.getJSONObject(i);
                        Categories catModel = new Categories();
                        catModel.thumb = jo.getString("thumb");
                        catModel.id = jo.getString("id");
                        // Each response fills the shared list in Glob afresh, so a view made
                        // again lists each sticker once.
                        Glob.Couple_sticker_service_list.add(catModel);
                        // The adapter is rebuilt and reattached after each item, so after the last
                        // pass it shows the whole list. Any exception here is swallowed and the
                        // loop goes on.
                        try {
                            LoveFragment.top6Adapter = new LoveAdpter(LoveFragment.this.getContext(), Glob.Couple_sticker_service_list);
                            LoveFragment.this.recycler_top6.setAdapter(LoveFragment.top6Adapter);
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors are ignored, so the grid stays empty and nothing is retried.
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // These go in the POST form body. "type" picks which list the server
            // returns and must match the list filled above.
            public Map<String, String> getParams() {
                HashMap<String, String> parms = new HashMap<>();
                parms.put("appkey", Glob.appkey);
                parms.put("device", Glob.device);
                parms.put("type", "2");
                return parms;
            }
        });
    }
}
