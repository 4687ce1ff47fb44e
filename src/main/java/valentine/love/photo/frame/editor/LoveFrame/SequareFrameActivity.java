/*
 * Lists the frames of one category and turns a tap into a saved frame bitmap plus a gallery
 * screen. onCreate posts appkey, device and the intent's "id" to Glob.url with Volley, parses the
 * reply's "data" array into CatModel.Datum items in the static listMain, and then attaches a
 * SequareAdater whose listener handles taps. A tap downloads the frame PNG into a folder named
 * after the item's id when that folder is missing, then replays itself; the replay decodes the
 * saved file into Glob.frame_bmp and opens FolderActivity. onActivityResult takes an image for
 * request 1888 or 101, puts it in the static bitmap1 and opens CropBasicActivity.
 */
package valentine.love.photo.frame.editor.LoveFrame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import valentine.love.photo.frame.editor.LoveFrame.Adpter.SequareAdater;
import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.LoveFrame.Gallery.FolderActivity;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.CatModel;

public class SequareFrameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives the activity; onCreate replaces it with a new list, and the adapter
     * and the tap listener index it by position.
     */
    public static ArrayList<Object> listMain = new ArrayList();
    /**
     * URL of the last tapped frame's image, set on each tap before the download check.
     */
    public static String seqare_frame;
    /**
     * Image from the last accepted onActivityResult, set just before CropBasicActivity starts.
     */
    public static Bitmap bitmap1;
    public SequareAdater adapter;
    public TextView txt_app_name;
    public LinearLayout lin_anim;
    public Context context;
    /**
     * Position of the last tapped item; the listener reads the item back from listMain at this
     * index.
     */
    public int id_megazin;
    /**
     * True while a frame download is in flight; taps are ignored until the success or error
     * listener clears it.
     */
    public boolean bollDownload;
    /**
     * Category id from the launching intent; static, and read by getParams when Volley builds the
     * POST body.
     */
    public static String id;
    public Bundle bundle;
    public File file;
    public TextView loading;
    public AVLoadingIndicatorView avi;
    public RecyclerView recycler_data;
    public TextView txt_check_connection;
    public SequareAdater.LoadDataAdapterListener listener1;
    /**
     * One queue serves the list request and every frame download; onDestroy stops it.
     */
    public RequestQueue queue;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1888 reads the bitmap from the result's "data" extra, so it needs a non-null
        // result intent that carries it.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            Log.e("jnb", "onActivityResult: ");
            bitmap1 = (Bitmap) data.getExtras().get("data");
            System.out.print("1234==" + bitmap1);
            Intent intent = new Intent(getApplicationContext(), CropBasicActivity.class);
            // context is this activity, set in onCreate, so CropBasicActivity starts from here
            // with bitmap1 already assigned.
            context.startActivity(intent);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // For request 101, a null result intent is ignored and nothing starts.
            if (data != null) {
                Log.e("jnb", "onActivityResult: ");
                Uri uri = data.getData();
                Bitmap bitmap = null;
                try {
                    // Request 101 returns a content Uri that is decoded here. On failure the
                    // exception is printed and the crop screen is not started.
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                bitmap1 = bitmap;

                System.out.println("path==" + bitmap);


                Intent intent = new Intent(getApplicationContext(), CropBasicActivity.class);
                context.startActivity(intent);




            }

        }
    }

    public void onClick(View v) {

    }

    /**
     * The launching intent must carry extras with "id"; without extras, getExtras returns null and
     * the getString call below throws.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_categories);
        getSupportActionBar().hide();
        avi = findViewById(R.id.avi);
        loading =findViewById(R.id.loading);
        lin_anim =findViewById(R.id.lin_anim);


        this.bundle = getIntent().getExtras();
        id = this.bundle.getString("id");


        // The spinner stays visible until the first parsed item or any failure hides it.
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();

        this.context = this;

        this.recycler_data = findViewById(R.id.recycler_top6);
        this.txt_app_name = findViewById(R.id.txt_app_name);
        this.txt_check_connection = findViewById(R.id.txt_check_connection);

        // Three-column grid until data arrives; the success path replaces it with a vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this.context, 3);
        this.recycler_data.setLayoutManager(mLayoutManager);
        // A fresh list on every onCreate stops items from earlier visits piling up in the static
        // field.
        listMain = new ArrayList();
        // The POST body is the form built by getParams.
        queue = Volley.newRequestQueue(this);
        queue.add(new StringRequest(Request.Method.POST, Glob.url, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("aaaaa", response.toString());
                try {
                    // The reply must be a JSON object with a "data" array; anything else lands in
                    // the catch below.
                    JSONArray res = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < res.length(); i++) {
                        CatModel.Datum datum = new CatModel.Datum();
                        JSONObject item = res.getJSONObject(i);
                        datum.catId = item.getString("id");
                        datum.catThumb = item.getString("thumb");
                        datum.catFrame = item.getString("image");
                        // Both values are thrown away, but getString throws if a key is missing.
                        // One bad item then ends parsing in the catch, and no adapter is attached.
                        item.getString("fname");
                        item.getString("likes");
                        listMain.add(datum);
                        // Hidden inside the loop, so an empty array leaves the spinner showing
                        // while an empty adapter is attached.
                        lin_anim.setVisibility(View.GONE);
                        avi.hide();

                    }
                    SequareFrameActivity.this.listener1 = new SequareAdater.LoadDataAdapterListener() {

                        public void onClickItem(View view, int position) {
                            CatModel.Datum clicked = (CatModel.Datum) listMain.get(position);
                            SequareFrameActivity.this.id_megazin = position;
                            Log.e("daaa", "sssssssss" + id_megazin);
                            System.out.println("type===" + clicked.catId);
                            seqare_frame = clicked.catFrame;
                            // The listener only acts while bollDownload is false; it is true while
                            // a frame downloads.
                            if (!SequareFrameActivity.this.bollDownload) {
                                // The same item that was clicked, since id_megazin was just set to
                                // position.
                                CatModel.Datum datum = (CatModel.Datum) listMain.get(id_megazin);
                                // Per-item folder: catId "7" gives <files dir>/Love Photo
                                // Frame/7/, which holds 7.png once downloaded. Whether the folder
                                // exists, not the file, decides the branch.
                                SequareFrameActivity.this.file = new File(SequareFrameActivity.this.getFilesDir().getAbsolutePath() + "/Love Photo Frame/" + datum.catId + "/");
                                // If the directory is missing the frame is downloaded first; the
                                // directory is made to hold it, and the tap is then taken again, so
                                // the gallery opens only when the directory already exists.
                                if (!SequareFrameActivity.this.file.exists()) {
                                    final File folder = SequareFrameActivity.this.file;
                                    // Set before the request is queued, so further taps are
                                    // ignored during the download.
                                    SequareFrameActivity.this.bollDownload = true;
                                    // A max width and height of 0 ask Volley to decode the frame
                                    // at full size, with ARGB_8888 pixels.
                                    queue.add(new ImageRequest(datum.catFrame, new Response.Listener<Bitmap>() {
                                        public void onResponse(Bitmap frame) {
                                            SequareFrameActivity.this.bollDownload = false;
                                            // The folder is made only after a successful download,
                                            // so a failed request leaves it missing.
                                            folder.mkdirs();
                                            // Writes <catId>.png inside the folder;
                                            // try-with-resources closes the stream, and PNG
                                            // ignores the quality value of 100.
                                            try (FileOutputStream out = new FileOutputStream(new File(folder, datum.catId + ".png"))) {
                                                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                // On a write error the tap is not replayed; the
                                                // folder now exists, so the next tap takes the
                                                // decode branch.
                                                return;
                                            }
                                            SequareFrameActivity.this.adapter.notifyDataSetChanged();
                                            // Replays the tap; the folder now exists, so this time
                                            // the else branch opens the gallery.
                                            SequareFrameActivity.this.listener1.onClickItem(view, position);
                                        }
                                    }, 0, 0, null, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                                        public void onErrorResponse(VolleyError error) {
                                            // Only the flag is reset; no folder was made, so the
                                            // next tap retries the download.
                                            SequareFrameActivity.this.bollDownload = false;
                                        }
                                    }));
                                } else {
                                    // BitmapFactory.decodeFile returns null when the file is
                                    // missing or cannot be decoded, and Glob.frame_bmp then holds
                                    // that null.
                                    Glob.frame_bmp = BitmapFactory.decodeFile(new File(SequareFrameActivity.this.file, datum.catId + ".png").getAbsolutePath());
                                    Intent intent = new Intent(SequareFrameActivity.this.context, FolderActivity.class);
                                    intent.putExtra("pos", 1);
                                    SequareFrameActivity.this.startActivity(intent);
                                    SequareFrameActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                }
                            }
                        }

                    };
                    // The adapter shares listMain and the listener, so the positions it reports
                    // match listMain indices.
                    SequareFrameActivity.this.adapter = new SequareAdater(SequareFrameActivity.this, SequareFrameActivity.listMain, SequareFrameActivity.this.listener1);
                    // Switches from the three-column grid to a vertical list.
                    SequareFrameActivity.this.recycler_data.setLayoutManager(new LinearLayoutManager(SequareFrameActivity.this, LinearLayoutManager.VERTICAL, false));
                    SequareFrameActivity.this.recycler_data.setAdapter(SequareFrameActivity.this.adapter);
                } catch (Exception e) {
                    // A parse error ends the same way as a network error: spinner hidden,
                    // connection message shown.
                    lin_anim.setVisibility(View.GONE);
                    avi.hide();
                    SequareFrameActivity.this.txt_check_connection.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            // A network or HTTP failure gives the same visible result as a parse error.
            public void onErrorResponse(VolleyError error) {
                lin_anim.setVisibility(View.GONE);
                avi.hide();
                SequareFrameActivity.this.txt_check_connection.setVisibility(View.VISIBLE);

            }

        }) {
            // Volley calls this when it builds the form body, so the static id is read at send
            // time.
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", SequareFrameActivity.id);
                return params;
            }
        });
    }

    public void onBackPressed() {
        // Gives Glob.GOOGLENativeSecond a new empty list before the activity finishes.
        Glob.GOOGLENativeSecond = new ArrayList();
        finish();
    }

    /**
     * Stops the request queue made in onCreate, and with it its dispatcher threads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        queue.stop();
    }
}
