/*
 * Fetches the frames of one category from a server with a Volley POST, shows their thumbnails in a
 * three-column grid, and lets the user download a frame's full image into app-private storage.
 * Once a frame file exists, tapping it decodes it into the static bitmap_sub and opens the system
 * image picker. The picked photo is decoded into the static bitmap1 before CropBasicActivity
 * starts, so the frame and the photo live in static fields, not in intent extras. The inner
 * adapter and its download task share the activity's static manager1 and top6Adapter, plus the
 * adapter's pos field, to find and update the row being downloaded. A small native ad is bound on
 * every resume, and pressing back may show an interstitial when enough time has passed since the
 * last one closed.
 */
package valentine.love.photo.frame.editor.LoveFrame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import valentine.love.photo.frame.editor.LoveFrame.Adpter.CategoriesAdpter;
import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.Categories;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

public class SubCategoriesActivity extends AppCompatActivity {

    /**
     * Set from the launching intent's "id" extra in onCreate; being static, it holds the value of
     * the most recently created instance.
     */
    public static String id;

    /**
     * Replaced by a new adapter for every item parsed from the response; the download click calls
     * notifyItemChanged on it.
     */
    public static SubCategoriesAdpter top6Adapter;

    /**
     * File of the frame most recently checked, set by a thumbnail tap, a done tap or a finished
     * download, always in the "Love Photo Frame" folder under getFilesDir.
     */
    public static File f1_sub;

    /**
     * Decoded frame image, assigned just before the image picker opens, and only when the frame
     * file exists.
     */
    public static Bitmap bitmap_sub;

    /**
     * The grid's layout manager; DownloadFileFromURL uses it to find the row view at the clicked
     * position.
     */
    public static RecyclerView.LayoutManager manager1;

    /**
     * User photo taken from the 1888 or 101 result, assigned before CropBasicActivity is started.
     */
    public static Bitmap bitmap1;

    /**
     * Set to this activity in onCreate; startActivityForResult goes through it so results come
     * back to onActivityResult here.
     */
    public Activity context;
    public FrameLayout google_native_bannner;
    public RecyclerView recycler_top6;

    /**
     * Filled by response parsing and passed by reference to each adapter; it is cleared on a back
     * press while online.
     */
    public ArrayList<Categories> listMain = new ArrayList<>();
    public Bundle bundle;

    public SFun sfun;
    public AVLoadingIndicatorView avi;
    public LinearLayout lin_anim;

    /**
     * With an ad already cached in Utils.GoogleNativesmall, it binds that ad at once; otherwise it
     * requests one, caches it and binds it when it arrives. A click clears the cache and calls
     * this method again, so the clicked ad is replaced by a fresh request.
     */
    public final void Google_Native_Banner(final Activity context, final FrameLayout frameLayout) {
        // The frame stays empty until an ad is bound, and stays empty if loading fails.
        frameLayout.removeAllViews();

        if (Utils.GoogleNativesmall == null) {
            AdLoader adLoader = new AdLoader.Builder(context, Utils.id_google_native_small)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("aaaaaa..... ", "Loading: ");
                            // Caching the ad lets the next call, such as on the next onResume,
                            // bind it without a new request.
                            Utils.GoogleNativesmall = unifiedNativeAd;
                            @SuppressLint("InflateParams") View adView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                            UnifiedNativeAdView unifiedNativeAdViewSM = adView.findViewById(R.id.ad_view);
                            showNativeBanner(Utils.GoogleNativesmall, unifiedNativeAdViewSM);
                            // Cleared again before adding so the frame holds only this ad view.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Clearing the cache on failure makes the next call send a new request
                            // instead of binding a stale ad.
                            Utils.GoogleNativesmall = null;
                            Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Utils.GoogleNativesmall = null;
                            Google_Native_Banner(context, frameLayout);
                            Log.e("aaaaaa..... ", "onAdClicked: ");

                        }
                    }).build();


            // The request is asynchronous; the listener above runs when it finishes.
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            Log.e("aaaaaa..... ", "Already Show...");
            @SuppressLint("InflateParams") View adView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView unifiedNativeAdViewSM = adView.findViewById(R.id.ad_view);
            showNativeBanner(Utils.GoogleNativesmall, unifiedNativeAdViewSM);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }

    }

    /**
     * Opens the system picker for images; request code 101 matches the branch in onActivityResult
     * that decodes the choice.
     */
    public void gallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(galleryIntent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1888 expects extras holding a Bitmap under "data", which becomes bitmap1 before
        // the crop screen opens.
        if (requestCode == 1888) {
            if (resultCode == RESULT_OK) {
                Log.e("jnb", "onActivityResult: ");

                bitmap1 = (Bitmap) data.getExtras().get("data");
                System.out.print("1234==" + bitmap1);
                Intent in = new Intent(getApplicationContext(), CropBasicActivity.class);

                context.startActivity(in);
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Log.e("jnb", "onActivityResult: ");

                    // The picker returns a content URI, which getBitmap decodes at full size
                    // through the content resolver.
                    Uri selectedImageUri = data.getData();

                    // If decoding throws, the exception is printed and CropBasicActivity is not
                    // started.
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Only a successful decode reaches here; the crop intent carries no extras,
                    // and the photo is kept in the static bitmap1.
                    bitmap1 = bitmap;

                    System.out.println("path==" + bitmap);
                    Intent in = new Intent(getApplicationContext(), CropBasicActivity.class);

                    context.startActivity(in);

                }

            }
        }
    }

    @Override
    public void onBackPressed() {

        // The Glob ad lists are reset to empty on every back press, even when offline and the
        // screen stays open.
        Glob.GOOGLENativeSecond = new ArrayList<>();
        Glob.FBNativeSecond = new ArrayList<>();

        // When offline, pressing back only shows a toast and the activity stays open, its list
        // kept as shown.
        if (Glob.isOnline(context)) {
            listMain.clear();

            if (Utils.ADShow) {
                // Show an interstitial only when enough seconds have passed since the last one
                int finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - sfun.getTimeVar("mytime");
                Log.e("finalTime", finalTime + "");
                if (finalTime >= Utils.Time_interval) {

                    // A non-cancelable dialog covers the screen while the interstitial loads;
                    // every outcome of the load dismisses it.
                    final Dialog dialog = new Dialog(context);
                    @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final com.google.android.gms.ads.InterstitialAd mInterstitialAd;

                    // A new interstitial is built for each back press that passes the time check.
                    mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitialAd.setAdUnitId(Utils.id_google_intrestial_all);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            dialog.dismiss();

                            // Show the ad only while the app is in the foreground; if the app is
                            // no longer started when the ad arrives, the screen just closes.
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show();
                            } else {
                                finish();
                            }

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Code to be executed when an ad request fails.
                            super.onAdFailedToLoad(loadAdError);
                            // On a failed load the screen closes without an ad, and "mytime" is
                            // left unchanged, so the next back press is checked against the same
                            // old time.
                            dialog.dismiss();
                            finish();

                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when the ad is displayed.

                        }

                        @Override
                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.

                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Code to be executed when the user has left the app.

                        }

                        @Override
                        public void onAdClosed() {

                            // Saving the close time in seconds starts the interval that the next
                            // back press measures.
                            int finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            sfun.setTimeVar("mytime", finalTime);
                            finish();
                            // Code to be executed when when the interstitial ad is closed.


                        }
                    });
                } else {
                    // Too little time has passed, so the screen closes without an ad.
                    finish();
                }
            } else {
                finish();

            }
        } else {
            Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The launching intent must carry extras, since getString is called on them directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_categories);

        getSupportActionBar().hide();

        sfun = new SFun(SubCategoriesActivity.this);

        avi = findViewById(R.id.avi);
        lin_anim = findViewById(R.id.lin_anim);

        bundle = getIntent().getExtras();
        id = bundle.getString("id");
        // The loading indicator stays up until the response handlers hide it; when offline no
        // request is sent, so it stays visible.
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();

        context = SubCategoriesActivity.this;

        recycler_top6 = findViewById(R.id.recycler_top6);
        // Three thumbnails per row.
        manager1 = new GridLayoutManager(context, 3);
        recycler_top6.setLayoutManager(manager1);


        if (Glob.isOnline(this)) {

            RequestQueue queue = Volley.newRequestQueue(SubCategoriesActivity.this);
            // POSTs to Glob.url with the form fields built by getParams below; the reply is
            // handled on the main thread, so views can be touched directly.
            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Glob.url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {


                        JSONObject mainobj = new JSONObject(response);


                        // The reply must be an object with a "data" array. A missing key throws
                        // JSONException; items added before it stay in listMain, and the catch
                        // hides the indicator and shows a toast.
                        JSONArray mainarr = mainobj.getJSONArray("data");

                        for (int i = 0; i < mainarr.length(); i++) {

                            JSONObject item = mainarr.getJSONObject(i);

                            Categories frame = new Categories();

                            frame.thumb = item.getString("thumb");
                            frame.id = item.getString("id");
                            frame.orignal = item.getString("image");
                            // "fname" and "likes" are read and discarded, yet each item still
                            // needs them, since getString throws when a key is absent.
                            item.getString("fname");
                            item.getString("likes");

                            listMain.add(frame);

                            // A new adapter over the same list is set once per item, so with 5
                            // items 5 adapters are made and the last shows all of them; with an
                            // empty array no adapter is set and the indicator is not hidden.
                            top6Adapter = new SubCategoriesAdpter(SubCategoriesActivity.this, listMain);
                            recycler_top6.setAdapter(top6Adapter);

                            lin_anim.setVisibility(View.GONE);
                            avi.hide();
                        }


                    } catch ( JSONException e) {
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
                    Map<String, String> sendparam = new HashMap<>();

                    sendparam.put("appkey", Glob.appkey);
                    sendparam.put("device", Glob.device);
                    // The category sent is the static CategoriesAdpter.value, not the id extra
                    // read in onCreate.
                    sendparam.put("category", CategoriesAdpter.value);

                    return sendparam;
                }
            };
            queue.add(MyStringRequest);


        }
    }


    /**
     * Registers each asset view with the UnifiedNativeAdView, fills it from the ad, and calls
     * setNativeAd last, once every asset view is set.
     */
    public void showNativeBanner(UnifiedNativeAd nativeAds, UnifiedNativeAdView adView) {
        // Locate the view that will hold the media, and later a MediaView to hold the
        // actual media content.
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Register the view used for each individual asset.
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAds.getMediaContent());
        }
        adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView primaryView = adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headlineView);


        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);

        ((TextView) adView.getHeadlineView()).setText(nativeAds.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAds.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAds.getCallToAction());

        // Registering the ad after the assets are in place lets the ad view track the headline,
        // body, media and button it was given.
        adView.setNativeAd(nativeAds);

    }

    /**
     * Runs on every resume, so returning from the picker or the crop screen rebinds the cached ad
     * or requests a new one.
     */
    @Override
    public void onResume() {
        super.onResume();
        google_native_bannner = findViewById(R.id.ads);
        Google_Native_Banner(SubCategoriesActivity.this, google_native_bannner);
    }

    /**
     * Inner adapter over the frame list; it uses the activity's getFilesDir and gallery(), and the
     * decision about whether a row is downloaded rests on a file existing in the shared folder.
     */
    public class SubCategoriesAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public LayoutInflater inflater;
        public View view;
        public List<Categories> service_list;
        /**
         * Shared by all rows and click handlers; each handler recomputes them from the row's
         * position before use.
         */
        public String frame_name, filename, folder;
        public Context context;
        /**
         * Position of the most recent download click, read by DownloadFileFromURL in onPreExecute
         * and onPostExecute; a second click before the first download finishes overwrites it.
         */
        public int pos;

        public SubCategoriesAdpter(Context context, List<Categories> serviceList) {
            this.context = context;
            service_list = serviceList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            view = inflater.inflate(R.layout.subcategories, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position is its own view type, so RecyclerView only reuses a holder for the same
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return service_list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final MyViewHolder myholder = (MyViewHolder) holder;
            // Glide loads the thumbnail URL into the row's image view.
            Glide.with(context).load(service_list.get(position).thumb)
                    .into(myholder.img_thumb);


            myholder.rel_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        frame_name = service_list.get(position).orignal;

                        // The file name is the text after the last '/', so "dir/a12.png" gives
                        // "a12.png"; with no '/' lastIndexOf returns -1 and the whole string is
                        // kept.
                        filename = frame_name.substring(frame_name.lastIndexOf("/") + 1);


                    } catch (Exception e) {

                    }

                    // Same folder the download task writes to, so an existing file marks a
                    // downloaded frame.
                    folder = getFilesDir().getAbsolutePath()+"/Love Photo Frame/";

                    File f2 = new File(folder, filename);

                    f1_sub = new File(folder + "/" + filename);
                    System.out.println("f1==" + f1_sub);
                    // A frame that has not been downloaded yet does nothing on tap; a downloaded
                    // one is decoded and the picker opens.
                    if (f2.exists()) {
                        bitmap_sub = BitmapFactory.decodeFile(f1_sub.getAbsolutePath());

                        gallery();
                    }
                }
            });


            myholder.rel_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    android.os.Handler handler = new android.os.Handler();
                    // Same steps as the thumbnail tap, run on the main thread after 300 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            try {

                                frame_name = service_list.get(position).orignal;

                                filename = frame_name.substring(frame_name.lastIndexOf("/") + 1);

                            } catch (Exception e) {

                            }

                            folder = getFilesDir().getAbsolutePath()+"/Love Photo Frame/";

                            File f2 = new File(folder, filename);

                            f1_sub = new File(folder + "/" + filename);
                            System.out.println("f1==" + f1_sub);
                            if (f2.exists()) {
                                bitmap_sub = BitmapFactory.decodeFile(f1_sub.getAbsolutePath());

                                gallery();
                            }
                        }

                    }, 300);
                }
            });
            myholder.rel_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // pos must be set before execute, because execute runs onPreExecute on this
                    // thread straight away, and it reads pos.
                    pos = position;
                    new DownloadFileFromURL().execute(service_list.get(position).orignal);

                    // The row rebinds later; onBindViewHolder then sets its icons from whether the
                    // file exists.
                    top6Adapter.notifyItemChanged(pos);
                }
            });


            try {
                frame_name = service_list.get(position).orignal;

                filename = frame_name.substring(frame_name.lastIndexOf("/") + 1);

            } catch (Exception e) {

            }
            try {
                folder = getFilesDir().getAbsolutePath()+"/Love Photo Frame/";

                File f1 = new File(folder, filename);

                // Toggle the download / done icons depending on whether the frame is already saved
                if (f1.exists()) {
                    myholder.linear_layout_wallpaper_activity_download.setVisibility(View.GONE);
                    myholder.download_done.setVisibility(View.VISIBLE);
                    Log.e("aa=", position + "  downloade ");
                } else {
                    myholder.linear_layout_wallpaper_activity_download.setVisibility(View.VISIBLE);
                    myholder.download_done.setVisibility(View.GONE);
                    Log.e("aa=", position + " not donloded ");
                }

            } catch (Exception e) {

            }

        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            /**
             * Row views; the download task finds the same ids again through the row view instead
             * of through this holder.
             */
            public ImageView img_thumb, download_done,linear_layout_wallpaper_activity_download;
            public TextView text_view_wallpaper_activity_download_progress;
            public CardView card;
            public RelativeLayout linear_layout_wallpapar_activity_download_progress,rel_done,rel_download,rel_thumb;
            public ProgressWheel progress_wheel_wallpaper_activity_download_progress;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);


                img_thumb = itemView.findViewById(R.id.img_thumb);
                download_done = itemView.findViewById(R.id.download_done);
                text_view_wallpaper_activity_download_progress =itemView.findViewById(R.id.text_view_wallpaper_activity_download_progress);
                card=itemView.findViewById(R.id.card);
                linear_layout_wallpapar_activity_download_progress=itemView.findViewById(R.id.linear_layout_wallpapar_activity_download_progress);
                rel_done=itemView.findViewById(R.id.rel_done);
                rel_download=itemView.findViewById(R.id.rel_download);
                rel_thumb=itemView.findViewById(R.id.rel_thumb);
                progress_wheel_wallpaper_activity_download_progress=itemView.findViewById(R.id.progress_wheel_wallpaper_activity_download_progress);
                linear_layout_wallpaper_activity_download=itemView.findViewById(R.id.linear_layout_wallpaper_activity_download);

            }
        }

        /**
         * Downloads one frame URL into the shared folder. onPreExecute finds the clicked row
         * through manager1 and pos and shows its progress views, doInBackground copies the stream
         * and publishes integer percents, and onPostExecute marks the row done, opens the picker
         * if the file exists and rebinds every row.
         */
        public class DownloadFileFromURL extends AsyncTask<String, String, String> {
            /**
             * Last percent shown; starting at "-100" makes the first real percent always differ.
             */
            public String old = "-100";
            public String fileName;
            public String folder;
            public View downloadbtn, download_done;
            public ProgressWheel progress;
            public RelativeLayout lin;
            public TextView text;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // findViewByPosition only returns a row that is currently laid out.
                View v = manager1.findViewByPosition(pos);
                Log.e("jjj", "error " + pos);
                try {
                    downloadbtn = v.findViewById(R.id.linear_layout_wallpaper_activity_download);
                    download_done = v.findViewById(R.id.download_done);
                } catch (NullPointerException e) {
                }
                progress = v.findViewById(R.id.progress_wheel_wallpaper_activity_download_progress);
                lin = v.findViewById(R.id.linear_layout_wallpapar_activity_download_progress);
                lin.setVisibility(View.VISIBLE);
                download_done.setVisibility(View.GONE);
                downloadbtn.setVisibility(View.GONE);
                text = v.findViewById(R.id.text_view_wallpaper_activity_download_progress);
                System.out.println("pos==" + pos);
            }

            @Override
            public String doInBackground(String... f_url) {
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // Total size reported by the server, the divisor for the percent below.
                    int length = connection.getContentLength();

                    // Opens the stream through url.openStream, which makes its own connection
                    // apart from the one used to read the length.
                    input = new BufferedInputStream(url.openStream(), 8192);

                    // Same after-the-last-'/' rule as the adapter, so its existence checks find
                    // this file.
                    fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());

                    folder = getFilesDir().getAbsolutePath() + "/Love Photo Frame/";
                    File wallpaperDirectory = new File((folder));
                    // mkdirs creates the folder and any missing parents on the first download.
                    if (!wallpaperDirectory.exists()) {

                        wallpaperDirectory.mkdirs();


                    }

                    // Asks the media scanner to scan the folder path; both callbacks do nothing.
                    MediaScannerConnection.scanFile(context, new String[]{wallpaperDirectory.toString()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                        public void onMediaScannerConnected() {
                        }

                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

                    // folder already ends with '/', so the name is appended directly.
                    output = new FileOutputStream(folder + fileName);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;

                        // Percent is total*100/length in long arithmetic; 512 of 2048 bytes gives
                        // "25".
                        publishProgress("" + (int) ((total * 100) / length));

                        output.write(data, 0, count);
                    }


                    output.flush();
                    output.close();
                    input.close();
                    return "Downloaded at: " + folder + fileName;

                } catch (Exception e) {
                    // A failed read or write closes both streams and removes the partial file, so
                    // the existence checks do not take it for a saved frame.
                    try {
                        if (input != null) input.close();
                        if (output != null) output.close();
                    } catch (Exception ignored) {
                    }
                    // The partial file is deleted only if the output stream had been opened.
                    if (output != null) new File(folder + fileName).delete();
                }
                // onPostExecute does not read this message; whether the picker opens depends only
                // on whether the file exists.
                return "Something went wrong";
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onProgressUpdate(String... progress1) {
                try {
                    // Repeated percents are skipped; with a 1,000,000-byte file each 1024-byte
                    // read adds about 0.1%, so about ten reads pass between updates.
                    if (!progress1[0].equals(old)) {


                        old = progress1[0];

                        float p = Float.parseFloat(progress1[0]);
                        Log.v("download", progress1[0] + "%");
                        // ProgressWheel takes a fraction, so "25" becomes 0.25.
                        progress.setProgress(p / 100);


                        // The label shows the same percent as text, such as "25%".
                        text.setText(progress1[0] + "%");
                    }
                } catch (Exception e) {

                }
            }


            @Override
            public void onPostExecute(String message) {
                // These row views were found in onPreExecute, so they belong to the row visible
                // when the download started.
                downloadbtn.setVisibility(View.GONE);
                download_done.setVisibility(View.VISIBLE);
                lin.setVisibility(View.GONE);

                try {
                    // Recomputed from pos, so the frame checked is the one whose download was
                    // started last.
                    frame_name = service_list.get(pos).orignal;

                    filename = frame_name.substring(frame_name.lastIndexOf("/") + 1);
                } catch (Exception e) {

                }
                folder = getFilesDir().getAbsolutePath() + "/Love Photo Frame/";

                File f2 = new File(folder, filename);

                f1_sub = new File(folder + "/" + filename);
                System.out.println("f1==" + f1_sub);
                if (f2.exists()) {
                    bitmap_sub = BitmapFactory.decodeFile(f1_sub.getAbsolutePath());

                    gallery();
                }
                // Rebinding every row reapplies the file-existence check to each row's icons.
                top6Adapter.notifyDataSetChanged();
            }
        }
    }

}
