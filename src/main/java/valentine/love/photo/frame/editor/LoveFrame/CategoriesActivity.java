/*
 * Shows a single-column list of categories fetched from a remote endpoint, with a loading
 * animation until the request finishes. onCreate looks up the views and then posts a form-encoded
 * request through Volley. The success listener parses the JSON into Categories objects, stores
 * them in the static listMain and hands that list to a CategoriesAdpter. Both the success and
 * failure paths hide the loader, and failures show a toast. Back navigation empties listMain and
 * gives Glob.GOOGLENative a new empty list before finishing, so the next visit starts from empty
 * shared lists.
 */
package valentine.love.photo.frame.editor.LoveFrame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import valentine.love.photo.frame.editor.LoveFrame.Adpter.CategoriesAdpter;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.Categories;

public class CategoriesActivity extends AppCompatActivity {
    /**
     * avi and lin_anim together form the loading indicator; each way the request can end hides
     * both.
     */
    public AVLoadingIndicatorView avi;
    /**
     * Set to this in onCreate before the request is queued, so the listeners and the adapter use
     * it as their Context.
     */
    public Activity context;
    public LinearLayout lin_anim;
    public TextView loading;
    /**
     * Static, so entries outlive this activity and are shared by every instance. Each successful
     * response starts it afresh.
     */
    public static ArrayList<Object> listMain = new ArrayList<>();
    public CategoriesAdpter top6Adapter;
    public RecyclerView recycler_top6;

    @Override
    public void onBackPressed() {
        // clear() empties the current list object in place, while onResponse swaps in a new one,
        // so any holder of this same reference sees it emptied.
        listMain.clear();
        Glob.GOOGLENative = new ArrayList<>();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        getSupportActionBar().hide();
        getIntent().getIntExtra("pos", 0);
        avi = findViewById(R.id.avi);
        lin_anim = findViewById(R.id.lin_anim);
        loading = findViewById(R.id.loading);

        lin_anim.setVisibility(View.VISIBLE);
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();

        this.context = this;
        recycler_top6 = findViewById(R.id.recycler_top6);
        // A span count of 1 makes the grid act as a vertical single-column list, with each item
        // taking the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        recycler_top6.setLayoutManager(layoutManager);
        // A new queue is built on each onCreate call, and this one request is the only thing added
        // to it.
        RequestQueue requestQueue = Volley.newRequestQueue(CategoriesActivity.this);
        // Volley runs both listeners on the main thread, so they can change views directly;
        // nothing is sent until the request is added to the queue at the end of this method.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a top-level object whose "data" key holds an array; a missing key,
                    // or any item without thumb, name or id, throws JSONException and lands in the
                    // catch below.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // A new list replaces the static one before filling, so entries from an
                    // earlier response are not added a second time.
                    listMain = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        Categories category = new Categories();
                        category.thumb = item.getString("thumb");
                        category.name = item.getString("name");
                        category.id = item.getString("id");
                        listMain.add(category);
                    }
                    // The adapter is attached only after the whole array parses, so a parse
                    // failure attaches none; it ends the loader as a failed request does.
                    top6Adapter = new CategoriesAdpter(context, listMain);
                    recycler_top6.setAdapter(top6Adapter);

                    lin_anim.setVisibility(View.GONE);
                    avi.hide();
                } catch (JSONException e) {
                    lin_anim.setVisibility(View.GONE);
                    avi.hide();
                    Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                lin_anim.setVisibility(View.GONE);
                avi.hide();
                Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("type", Glob.type);
                return params;
            }
        };
        // Queuing starts the network call; until a listener runs, the loader stays visible and the
        // list has no adapter.
        requestQueue.add(stringRequest);
    }
}
