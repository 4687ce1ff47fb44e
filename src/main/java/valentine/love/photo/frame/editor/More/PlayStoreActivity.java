/*
 * Shows a "more apps" screen: an auto-scrolling pager with dot indicators above a three-column
 * grid of apps. Entries live in the static Utils.Big_native list. If the list is empty, a POST
 * request fills it first, skipping this app's own package, and only the response handler then
 * builds the views via setViewForAds. A non-empty list is reused without a request. The grid shows
 * the entries from index 4 onward.
 */
package valentine.love.photo.frame.editor.More;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.Utils;

public class PlayStoreActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);
        getSupportActionBar().hide();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        callBigNative();
    }
    private void callBigNative() {
        if (Utils.Big_native == null) {
            Utils.Big_native = new ArrayList<>();
        }
        // Only an empty list triggers a request, so once filled the data is reused for the rest of
        // the process's life.
        if (Utils.Big_native.size() < 1) {
            Utils.Big_native = new ArrayList<>();
            // Parsing runs in the response listener, which Volley delivers on the main thread.
            Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, Glob.server + "/third_party_service/app_service.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseObj) {
                            try {
                                // Malformed JSON or any missing key throws JSONException, which is
                                // caught. Entries added before the failure stay in the list, but
                                // setViewForAds is never reached.
                                JSONObject json = new JSONObject(responseObj);
                                JSONArray dataArray = json.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject entry = dataArray.getJSONObject(i);
                                    AppAddDataList data = new AppAddDataList();
                                    data.package_name = entry.getString("package_name");
                                    data.app_link = entry.getString("app_link");
                                    // the field is not stored, but an entry without it aborts parsing
                                    entry.getString("native_banner");
                                    data.native_icon = entry.getString("native_icon");
                                    data.native_title = entry.getString("native_title");
                                    data.native_desc = entry.getString("native_desc");
                                    // The running app's own package is skipped so it is never
                                    // promoted to itself.
                                    if (!getPackageName().equals(data.package_name)) {
                                        Utils.Big_native.add(data);
                                        Log.e("Big_native: ", "" + Utils.Big_native.size());
                                    }
                                }
                                setViewForAds();
                            } catch (JSONException e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network errors are ignored, so the views are not built and the list stays empty,
                // which lets the next opening of this screen request again.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            }) {

                // Volley sends these pairs as the form-encoded body of the POST.
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appkey", "YOUR_APP_KEY");
                    params.put("device", "0");
                    return params;
                }
            });
        } else {
            setViewForAds();
        }
    }
    public final void setViewForAds() {
        final AutoScrollViewPager viewPager = findViewById(R.id.viewpager);
        // The first tick is scheduled with the interval in place at this call, 1500 by default.
        // The 3000 set on the next line takes effect from the following tick.
        viewPager.startAutoScroll();
        viewPager.setInterval(3000);
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);
        // The adapter can be attached after scrolling starts because each tick reads the adapter
        // afresh and skips the move while there is none.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(viewPager);
        RecyclerView recyclerview = findViewById(R.id.recycler_view);
        List<AppAddDataList> recList = new ArrayList<AppAddDataList>();
        if (Utils.Big_native != null && Utils.Big_native.size() > 0) {
            // Example: with 10 entries, indexes 4 to 9 give six cells. With four or fewer entries
            // the loop adds nothing and the grid gets an empty adapter.
            for (int i = 4; i < Utils.Big_native.size(); i++) {
                recList.add(Utils.Big_native.get(i));
            }
            recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
            MoreAppsAdapter adapter = new MoreAppsAdapter(this, recList);
            recyclerview.setAdapter(adapter);
        }
    }
}
