/*
 * Runs the photo-frame editing screen: it decodes a frame image file picked on an earlier screen,
 * scales it to the display, sizes the capture layout savelayout to match, and shows the cropped
 * photo from CropBasicActivity under the frame. Overlay, filter, scratch and filmy tools each open
 * a bottom panel. A tap on a thumbnail there loads the full image at the same index into that
 * tool's ImageView, a seek bar sets its opacity, close hides it and done keeps it. Stickers and
 * text are added on other screens. Saving draws savelayout's drawing cache into a JPEG under
 * Pictures, starts a media scan and opens SaveImageActivity, sometimes after an interstitial ad.
 * Much state passes through static fields of this and other classes, which other screens set
 * before this one starts and which the back and change-photo actions clear.
 */
package valentine.love.photo.frame.editor.LoveFrame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaopo.flying.sticker.StickerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import valentine.love.photo.frame.editor.LoveFrame.Adpter.CategoriesAdpter;
import valentine.love.photo.frame.editor.LoveFrame.Adpter.HorCategoriesAdpter;
import valentine.love.photo.frame.editor.LoveFrame.Crop.CropBasicActivity;
import valentine.love.photo.frame.editor.LoveFrame.Multitouce.TouchListener1;
import valentine.love.photo.frame.editor.LoveFrame.Sticker.StickerActivity;
import valentine.love.photo.frame.editor.LoveFrame.Sticker.Style.TextStickerActivity;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Splesh.SaveImageActivity;
import valentine.love.photo.frame.editor.Utils.Categories;
import valentine.love.photo.frame.editor.Utils.HorizontalListView;
import valentine.love.photo.frame.editor.Utils.SFun;
import valentine.love.photo.frame.editor.Utils.Utils;

/**
 * Activity built on layout edit_activity_1; onCreate binds every view field and wires all click
 * handlers, so no handler below can run before onCreate has finished.
 */
public class EditActivity_1 extends AppCompatActivity {


    /**
     * Each tracked tap logs a SELECT_CONTENT event whose bundle has the key "EditActivity_1" and a
     * value naming the control, so the events differ only by that value.
     */
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The four layer views drawn over the frame; an alpha of 0 hides a layer when its panel is
     * closed or backed out of, but the chosen bitmap stays set on the view.
     */
    public ImageView img_overlay123, img_filmy123, img_filter123, img_scratch123;
    /**
     * Set to a temp_photo.jpg path in the app cache directory, and only when a frame bitmap was
     * decoded in onCreate; otherwise it stays null.
     */
    public Uri mDestinationUri;
    /**
     * Horizontal manager for recycler_view, which lists the frame thumbnails fetched when the
     * frame tool is tapped.
     */
    public static LinearLayoutManager manager1;
    public RecyclerView recycler_view;
    /**
     * Pixel height of the scaled frame; with width it becomes savelayout's size, so the capture is
     * exactly the frame's size.
     */
    public int height;
    /**
     * Hidden while any layer panel is open and shown again on close, done or back, so only one
     * panel's controls are on screen at a time.
     */
    public HorizontalScrollView tab_bar;
    /**
     * Bottom tool buttons: frame, sticker, filter, text, overlay, filmy, scratch, and img_change,
     * which replaces the photo.
     */
    public LinearLayout img_frame, img_Sticker, img_filter, img_text, img_overlay, img_filmy, img_scratch, img_change;
    /**
     * The four layer panels; onBackPressed checks them in the order effect, filmy, scratch, filter
     * and closes the first visible one.
     */
    public LinearLayout la_effect, la_filmy, la_filter, la_scratch;
    /**
     * top is hidden together with tab_bar while a panel is open; ads is the container onResume
     * puts the banner into.
     */
    public RelativeLayout top, ads;
    /**
     * Static handle to the JPEG written by the last save; it is reassigned on every save.
     */
    public static File file;
    /**
     * Static, so the view bound in onCreate can be reached through the class without an instance.
     */
    public static RelativeLayout photosorter123;
    public int width;
    public HorizontalListView horvieweffect;
    /**
     * The layout whose drawing cache becomes the saved image; its size is set from the scaled
     * frame in onCreate.
     */
    public static RelativeLayout savelayout;
    /**
     * Thumbnails for the overlay list, 15 entries; index i pairs with index i of
     * dataObjectsoverlaybackground, so both arrays must keep the same length and order.
     */
    public static int[] dataObjectsoverlay = {R.drawable.overlay_thumb_1, R.drawable.overlay_thumb_2, R.drawable.overlay_thumb_3,
            R.drawable.overlay_thumb_4, R.drawable.overlay_thumb_5, R.drawable.overlay_thumb_6, R.drawable.overlay_thumb_7,
            R.drawable.overlay_thumb_8, R.drawable.overlay_thumb_9, R.drawable.overlay_thumb_10, R.drawable.overlay_thumb_11,
            R.drawable.overlay_thumb_12, R.drawable.overlay_thumb_13, R.drawable.overlay_thumb_14, R.drawable.overlay_thumb_15
    };
    /**
     * Full-size overlay images applied to img_overlay123; the tapped list position picks one of
     * the 15.
     */
    public static int[] dataObjectsoverlaybackground = {R.drawable.overlay_1, R.drawable.overlay_2,
            R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5, R.drawable.overlay_6, R.drawable.overlay_7,
            R.drawable.overlay_8, R.drawable.overlay_9, R.drawable.overlay_10, R.drawable.overlay_11, R.drawable.overlay_12,
            R.drawable.overlay_13, R.drawable.overlay_14, R.drawable.overlay_15
    };
    /**
     * Thumbnails for the filter list; their 15 positions map one to one onto
     * dataObjectsfilterbackground.
     */
    public static int[] dataObjectsfilter = {R.drawable.filter_thumb_1, R.drawable.filter_thumb_2, R.drawable.filter_thumb_3,
            R.drawable.filter_thumb_4, R.drawable.filter_thumb_5, R.drawable.filter_thumb_6, R.drawable.filter_thumb_7,
            R.drawable.filter_thumb_8, R.drawable.filter_thumb_9, R.drawable.filter_thumb_10, R.drawable.filter_thumb_11,
            R.drawable.filter_thumb_12, R.drawable.filter_thumb_13, R.drawable.filter_thumb_14, R.drawable.filter_thumb_15
    };
    /**
     * Full-size filter images shown in img_filter123 when the thumbnail at the same index is
     * tapped.
     */
    public static int[] dataObjectsfilterbackground = {R.drawable.filter_1, R.drawable.filter_2,
            R.drawable.filter_3, R.drawable.filter_4, R.drawable.filter_5, R.drawable.filter_6,
            R.drawable.filter_7, R.drawable.filter_8, R.drawable.filter_9, R.drawable.filter_10,
            R.drawable.filter_11, R.drawable.filter_12, R.drawable.filter_13, R.drawable.filter_14, R.drawable.filter_15};
    /**
     * Thumbnails for the scratch list; their 15 positions map onto dataObjectscratchbackground.
     */
    public static int[] dataObjectsscratch = {R.drawable.scratch_thumb_1, R.drawable.scratch_thumb_2, R.drawable.scratch_thumb_3, R.drawable.scratch_thumb_4,
            R.drawable.scratch_thumb_5, R.drawable.scratch_thumb_6, R.drawable.scratch_thumb_7,
            R.drawable.scratch_thumb_8, R.drawable.scratch_thumb_9, R.drawable.scratch_thumb_10,
            R.drawable.scratch_thumb_11, R.drawable.scratch_thumb_12, R.drawable.scratch_thumb_13,
            R.drawable.scratch_thumb_14, R.drawable.scratch_thumb_15};

    /**
     * Looked up only when the scratch panel first opens; before that it is null.
     */
    public HorizontalListView horviewscratch;
    /**
     * Full-size scratch images shown in img_scratch123 for the tapped thumbnail index.
     */
    public static int[] dataObjectscratchbackground = {R.drawable.scratch_1, R.drawable.scratch_2,
            R.drawable.scratch_3, R.drawable.scratch_4, R.drawable.scratch_5, R.drawable.scratch_6,
            R.drawable.scratch_7, R.drawable.scratch_8, R.drawable.scratch_9, R.drawable.scratch_10,
            R.drawable.scratch_11, R.drawable.scratch_12, R.drawable.scratch_13, R.drawable.scratch_14, R.drawable.scratch_15};
    /**
     * Both looked up only when their panels are opened, like horviewscratch.
     */
    public HorizontalListView horviewfilter, horviewfilmy;
    /**
     * Thumbnails for the filmy list, 15 entries, paired by index with dataObjectsfilmybackground.
     */
    public static int[] dataObjectsfilmy = {R.drawable.filmy_thumb_1, R.drawable.filmy_thumb_2, R.drawable.filmy_thumb_3,
            R.drawable.filmy_thumb_4, R.drawable.filmy_thumb_5, R.drawable.filmy_thumb_6, R.drawable.filmy_thumb_7,
            R.drawable.filmy_thumb_8, R.drawable.filmy_thumb_9, R.drawable.filmy_thumb_10, R.drawable.filmy_thumb_11,
            R.drawable.filmy_thumb_12, R.drawable.filmy_thumb_13, R.drawable.filmy_thumb_14, R.drawable.filmy_thumb_15
    };
    /**
     * Full-size filmy images shown in img_filmy123 when a thumbnail is tapped.
     */
    public static int[] dataObjectsfilmybackground = {R.drawable.filmy_1, R.drawable.filmy_2,
            R.drawable.filmy_3, R.drawable.filmy_4, R.drawable.filmy_5, R.drawable.filmy_6,
            R.drawable.filmy_7, R.drawable.filmy_8, R.drawable.filmy_9, R.drawable.filmy_10,
            R.drawable.filmy_11, R.drawable.filmy_12, R.drawable.filmy_13,
            R.drawable.filmy_14, R.drawable.filmy_15};
    /**
     * imgactivityback runs the back logic; doneimage saves the composed image.
     */
    public ImageView imgactivityback, doneimage;
    /**
     * Resource id of the last full-size image chosen in any of the four panels; each pick
     * overwrites it.
     */
    public int layerResId;
    /**
     * Set to "filter" when the filter panel opens.
     */
    public String str_value;
    /**
     * Static bitmap field of this class; onCreate writes the decoded frame into
     * SubCategoriesActivity.bitmap_sub, not into this field.
     */
    public static Bitmap bitmap_sub;
    /**
     * Static adapter for recycler_view, built anew on each frame tap; the network response
     * notifies it after it has filled the shared list.
     */
    public static HorCategoriesAdpter top6Adapter;
    /**
     * Each panel has a close button, which hides that layer, and a done button, which keeps it.
     */
    public ImageView filter_done, filter_close, overlay_close, overlay_done,
            filmy_close, filmy_done, scratch_close, scratch_done;
    /**
     * Holds the "mytime" timestamp, in seconds, that the back-press ad gate compares with the
     * current time.
     */
    public SFun sfun;
    /**
     * Opacity controls for the four layers; each listener is attached when its panel is opened.
     */
    public SeekBar filmy_seekbar, scratch_seekbar, filter_seekbar, effect_seekbar;
    /**
     * The frame view; it starts at 0.4 alpha and goes to full opacity when a tool is chosen or the
     * image is saved.
     */
    public static ImageView image;
    /**
     * Shows the cropped photo; a tap or long press on it sets the frame back to 0.4 alpha.
     */
    public ImageView rlchange3454;
    /**
     * After a save, this holds the JPEG decoded back from disk, not the drawing cache it came
     * from.
     */
    public static Bitmap finalbitmap;
    /**
     * The decoded frame, replaced by its screen-fitted copy in onCreate.
     */
    public Bitmap frame_bitmap;
    /**
     * Static sticker canvas whose locked state is toggled by taps on it and on savelayout.
     */
    public static StickerView sticker_view;
    /**
     * Toggle shared by the sticker_view and savelayout click handlers; true means the last tap
     * unlocked the stickers, false that it locked them.
     */
    public boolean boolset1 = false;
    /**
     * Created in loadAdaptiveBanner and attached to ads in onResume.
     */
    public AdView adView;

    /**
     * Builds the banner and starts its request, but does not attach it; onResume puts it into ads.
     * The width is passed in dp, as the adaptive size call expects.
     */
    public final void loadAdaptiveBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(Utils.id_google_adaptive_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        float adWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Converts pixels to dp: a 1080-pixel-wide screen with density 2.625 gives (int)(1080 /
        // 2.625) = 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        // The anchored adaptive size picks a banner height suited to that width in the current
        // orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(EditActivity_1.this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch reads a Bitmap from the "data" extra with no null check, so it relies on the
        // result carrying data with extras.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            Log.e("jnb", "onActivityResult: ");
            bitmap1 = (Bitmap) data.getExtras().get("data");
            System.out.print("1234==" + bitmap1);
            // bitmap1 is set before the crop screen starts; finish then removes this editor from
            // the back stack.
            Intent intent = new Intent(getApplicationContext(), CropBasicActivity.class);
            startActivity(intent);
            finish();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                Log.e("jnb", "onActivityResult: ");
                Uri selectedImage = data.getData();
                Bitmap bitmap = null;
                try {
                    // Reads the full image through the ContentResolver; a failure is caught below.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // If decoding throws, the editor stays open and the crop screen is not started.
                bitmap1 = bitmap;
                System.out.println("path==" + bitmap);
                Intent intent = new Intent(getApplicationContext(), CropBasicActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Static slot for the newly chosen photo, written in onActivityResult just before
     * CropBasicActivity is started.
     */
    public static Bitmap bitmap1;

    /**
     * List adapter for the overlay thumbnails; the click handler uses only the position, never
     * getItem or getItemId.
     */
    public BaseAdapter mAdapteroverlay = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // A new view is inflated on every call and convertView is never reused; with a null
            // parent, the root layout params in list_item are not applied.
            View view = inflater.inflate(R.layout.list_item, null);

            ImageView itemImage = view.findViewById(R.id.linear);

            // The thumbnail is set as the background of the view with id linear, not as its image
            // content.
            itemImage.setBackgroundResource(dataObjectsoverlay[position]);


            return view;

        }


        @Override
        public Object getItem(int position) {
            // Returns null and, below, id 0 for every row, because the panel's click handler
            // indexes the arrays by position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            // Tied to the thumbnail array, so adding a thumbnail without its full-size partner
            // lets a click index past the end of the partner array.
            return dataObjectsoverlay.length;
        }
    };

    /**
     * Same structure as mAdapteroverlay, over dataObjectsfilter.
     */
    public BaseAdapter mAdapterfilter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_item, null);

            ImageView itemImage = view.findViewById(R.id.linear);

            itemImage.setBackgroundResource(dataObjectsfilter[position]);


            return view;

        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return dataObjectsfilter.length;
        }
    };
    /**
     * Same structure as mAdapteroverlay, over dataObjectsscratch.
     */
    public BaseAdapter mAdapterscratch = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_item, null);

            ImageView itemImage = view.findViewById(R.id.linear);

            itemImage.setBackgroundResource(dataObjectsscratch[position]);


            return view;

        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return dataObjectsscratch.length;
        }
    };
    /**
     * Same structure as mAdapteroverlay, over dataObjectsfilmy.
     */
    public BaseAdapter mAdapterfilmy = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_item, null);

            ImageView itemImage = view.findViewById(R.id.linear);

            itemImage.setBackgroundResource(dataObjectsfilmy[position]);


            return view;

        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return dataObjectsfilmy.length;
        }
    };

    @Override
    public void onBackPressed() {
        // These two are cleared on every back press, even one that only closes a panel, so the
        // frame list is refetched on the next frame tap.
        Glob.hor_service_list.clear();
        CropBasicActivity.crop_bitmap = null;
        // Only one panel is closed per press, checked in this fixed order; if several were
        // visible, the later ones need more presses.
        if (la_effect.getVisibility() == View.VISIBLE) {
            // Alpha 0 hides the layer but leaves its bitmap in place; picking another thumbnail
            // later replaces it and resets the alpha to 0.4.
            img_overlay123.setAlpha(0f);
            la_effect.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
            tab_bar.setVisibility(View.VISIBLE);
        } else if (la_filmy.getVisibility() == View.VISIBLE) {
            img_filmy123.setAlpha(0f);
            la_filmy.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
            tab_bar.setVisibility(View.VISIBLE);
        } else if (la_scratch.getVisibility() == View.VISIBLE) {
            img_scratch123.setAlpha(0f);
            la_scratch.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
            tab_bar.setVisibility(View.VISIBLE);
        } else if (la_filter.getVisibility() == View.VISIBLE) {
            img_filter123.setAlpha(0f);
            la_filter.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
            tab_bar.setVisibility(View.VISIBLE);
        } else {
            // The exit prompt; nothing finishes the activity until the user picks the com_back_yes
            // button.
            AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity_1.this, R.style.AlertDialogDanger);
            builder.setMessage(getResources().getString(R.string.com_back_message));
            // The positive button (com_back_canel) only dismisses the dialog and leaves the editor
            // open.
            builder.setPositiveButton(getResources().getString(R.string.com_back_canel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            // The negative button (com_back_yes) is the exit path: offline shows a toast and
            // stays; online it finishes, either directly or after an ad.
            builder.setNegativeButton(
                    getResources().getString(R.string.com_back_yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int id) {
                            if (Glob.isOnline(EditActivity_1.this)) {
                                if (Utils.ADShow) {
                                    // Seconds since the epoch cut to int; finalTime is the gap
                                    // since "mytime" was stored. If it was stored 300 s ago,
                                    // finalTime is 300 and the ad path runs only when
                                    // Utils.Time_interval is at most 300.
                                    int secondsSinceEpoch = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    int finalTime = secondsSinceEpoch - sfun.getTimeVar("mytime");
                                    Log.e("finalTime", "" + finalTime);
                                    if (finalTime >= Utils.Time_interval) {
                                        // A non-cancelable loading dialog stays up until the ad
                                        // loads or fails, so the user cannot act meanwhile.
                                        Dialog dialog = new Dialog(EditActivity_1.this);
                                        LayoutInflater layoutInflater = LayoutInflater.from(EditActivity_1.this);
                                        View view = layoutInflater.inflate(R.layout.dialog_ad, null);
                                        dialog.setContentView(view);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                        InterstitialAd mInterstitialAd = new InterstitialAd(EditActivity_1.this);
                                        mInterstitialAd.setAdUnitId(Utils.id_google_intrestial_all);
                                        AdRequest adRequest2 = new AdRequest.Builder().build();
                                        mInterstitialAd.loadAd(adRequest2);
                                        mInterstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {

                                                dialog.dismiss();
                                                // The ad is shown only if the activity is at least
                                                // STARTED; otherwise the dialog closes and no ad or
                                                // finish follows from this callback.
                                                boolean activityResumed = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                                                if (activityResumed) {
                                                    mInterstitialAd.show();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(LoadAdError adError) {
                                                super.onAdFailedToLoad(adError);
                                                dialog.dismiss();
                                                finish();
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                int secondsSinceEpoch = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                                sfun.setTimeVar("mytime", secondsSinceEpoch);
                                                finish();
                                            }

                                            // The open, leave-app and click events are not
                                            // handled.
                                            @Override
                                            public void onAdOpened() {
                                            }

                                            @Override
                                            public void onAdLeftApplication() {
                                            }

                                            @Override
                                            public void onAdClicked() {
                                            }
                                        });
                                    } else {
                                        // Inside the interval the editor finishes with no ad.
                                        finish();
                                    }
                                } else {
                                    // With ads turned off in Utils.ADShow the editor finishes at
                                    // once.
                                    finish();
                                }
                            } else {
                                Toast.makeText(EditActivity_1.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity_1);
        getSupportActionBar().hide();
        // Created before any listener is attached, because the exit ad gate reads "mytime" through
        // it.
        sfun = new SFun(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        savelayout = findViewById(R.id.savelayout123);


        ads = findViewById(R.id.relative_bottom);
        // This must run before onResume, which adds adView to ads without a null check.
        loadAdaptiveBanner();

        recycler_view = findViewById(R.id.recycler_view);

        img_frame = findViewById(R.id.img_frame);
        img_Sticker = findViewById(R.id.img_Sticker);

        img_filter = findViewById(R.id.img_filter);
        img_text = findViewById(R.id.img_text);

        img_overlay = findViewById(R.id.img_overlay);

        img_scratch = findViewById(R.id.img_scratch);
        img_filmy = findViewById(R.id.img_filmy);

        la_effect = findViewById(R.id.la_effect);

        la_filter = findViewById(R.id.la_filter);
        la_scratch = findViewById(R.id.la_scratch);
        la_filmy = findViewById(R.id.la_filmy);
        img_change = findViewById(R.id.img_change);

        img_overlay123 = findViewById(R.id.img_overlay123);

        img_filmy123 = findViewById(R.id.img_filmy123);
        img_scratch123 = findViewById(R.id.img_scratch123);
        img_filter123 = findViewById(R.id.img_filter123);

        imgactivityback = findViewById(R.id.imgactivityback);
        doneimage = findViewById(R.id.doneimage);
        filter_done = findViewById(R.id.filter_done);
        filter_close = findViewById(R.id.filter_close);

        overlay_close = findViewById(R.id.overlay_close);
        overlay_done = findViewById(R.id.overlay_done);
        filmy_close = findViewById(R.id.filmy_close);
        filmy_done = findViewById(R.id.filmy_done);
        scratch_close = findViewById(R.id.scratch_close);
        scratch_done = findViewById(R.id.scratch_done);
        top = findViewById(R.id.top);


        filmy_seekbar = findViewById(R.id.filmy_seekbar);
        scratch_seekbar = findViewById(R.id.scratch_seekbar);
        filter_seekbar = findViewById(R.id.filter_seekbar);
        effect_seekbar = findViewById(R.id.effect_seekbar);

        tab_bar = findViewById(R.id.tab_bar);
        photosorter123 = findViewById(R.id.photosortr123);
        sticker_view = findViewById(R.id.sticker_view);

        rlchange3454 = findViewById(R.id.rlchange3454);
        image = findViewById(R.id.image);
        // The frame starts at 0.4 alpha, so the photo under it stays visible until a tool or the
        // save action sets it to 1.
        image.setAlpha(0.4f);
        recycler_view = findViewById(R.id.recycler_view);
        manager1 = new LinearLayoutManager(EditActivity_1.this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(manager1);
        // The frame file from SubCategoriesActivity wins over the one from HorCategoriesAdpter; if
        // neither is set, frame_bitmap stays null and the frame view is empty.
        if (SubCategoriesActivity.f1_sub != null) {
            // The decoded frame is also stored in the other class's static field, so that class
            // can reach the same bitmap.
            SubCategoriesActivity.bitmap_sub = BitmapFactory.decodeFile(SubCategoriesActivity.f1_sub.getAbsolutePath());
            frame_bitmap = SubCategoriesActivity.bitmap_sub;
        } else if (HorCategoriesAdpter.f1_hor != null) {
            HorCategoriesAdpter.bitmap_hor = BitmapFactory.decodeFile(HorCategoriesAdpter.f1_hor.getAbsolutePath());
            frame_bitmap = HorCategoriesAdpter.bitmap_hor;
        }

        image.setImageBitmap(frame_bitmap);
        // Without a frame, savelayout keeps its layout size and mDestinationUri stays null.
        if (frame_bitmap != null) {
            {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // Screen size in pixels, which the frame is scaled to fit.
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                float screenWidth = displayMetrics.widthPixels;
                float screenHeight = displayMetrics.heightPixels;
                // Get image width and height when loaded into the frame
                float imageWidth = frame_bitmap.getWidth();
                float imageHeight = frame_bitmap.getHeight();

                // Fit the image to the screen width, unless it is taller than the
                // screen while not wider than it; then fit it to the screen height
                if (imageWidth > screenWidth || !(imageHeight > screenHeight)) {
                    // Example: an 800x1000 frame on a 1080x1920 screen is neither wider nor
                    // taller, so height becomes 1080 * (1000 / 800) = 1350 and the frame is scaled
                    // to 1080x1350.
                    screenHeight = screenWidth * (imageHeight / imageWidth);
                } else {
                    // Example: a 1000x3000 frame on a 1080x1920 screen is taller but not wider, so
                    // width becomes 1920 * (1000 / 3000) = 640, giving 640x1920.
                    screenWidth = screenHeight * (imageWidth / imageHeight);
                }
                // filter false scales without bilinear smoothing; the float sizes are truncated to
                // whole pixels.
                frame_bitmap = Bitmap.createScaledBitmap(frame_bitmap, (int) screenWidth, (int) screenHeight, false);
                // Both sides are set to the width here, but the fresh params a few steps below
                // replace this square size with the frame's real size.
                savelayout.getLayoutParams().height = (int) screenWidth;
                savelayout.getLayoutParams().width = (int) screenWidth;
            }

            width = frame_bitmap.getWidth();
            height = frame_bitmap.getHeight();
            // A fresh LayoutParams carries no RelativeLayout rules, so any placement rules
            // savelayout had from the layout are replaced along with its size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);


            savelayout.setLayoutParams(layoutParams);
            mDestinationUri = Uri.fromFile(new File(getCacheDir(), "temp_photo.jpg"));
        }
        // Tapping the photo sets the frame back to 0.4 alpha, undoing the full opacity a tool may
        // have set.
        rlchange3454.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                image.setAlpha(0.4f);
            }
        });
        rlchange3454.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no click follows it.
                image.setAlpha(0.4f);
                return true;
            }
        });

        // The photo and its touch listener are attached only when a cropped bitmap exists;
        // otherwise the photo view stays empty and takes no touch gestures.
        if (CropBasicActivity.crop_bitmap != null) {
            rlchange3454.setImageBitmap(CropBasicActivity.crop_bitmap);

            rlchange3454.setOnTouchListener(new TouchListener1());
        }

        // The toolbar back arrow logs its event and then takes the same path as the system back
        // key.
        imgactivityback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString("EditActivity_1", "imgactivityback");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                onBackPressed();

            }
        });


        AnimationUtils.loadAnimation(EditActivity_1.this, R.anim.sd_fade_and_translate_in);
        AnimationUtils.loadAnimation(EditActivity_1.this, R.anim.sd_fade_and_translate_out);
        AnimationUtils.loadAnimation(EditActivity_1.this, R.anim.sd_scale_fade_and_translate_in);
        AnimationUtils.loadAnimation(EditActivity_1.this, R.anim.sd_scale_fade_and_translate_out);

        doneimage.setOnClickListener(new View.OnClickListener() {
            // Saves the composed image: locks stickers, sets the frame to full opacity, captures
            // savelayout, writes a JPEG, starts a media scan and then, when online, opens
            // SaveImageActivity, with or without an ad.
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString("EditActivity_1", "doneimage");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                // Stickers are locked and redrawn before the capture so the cache is built from
                // the locked state.
                sticker_view.setLocked(true);
                sticker_view.invalidate();
                // Full opacity first, so the saved image holds the frame at full strength rather
                // than the 0.4 preview.
                image.setAlpha(1f);
                // Capture the edited layout as a bitmap
                savelayout.setDrawingCacheEnabled(true);
                savelayout.buildDrawingCache();
                // The drawing cache bitmap belongs to the view and is freed in the finally block,
                // so it is written to disk before then.
                finalbitmap = savelayout.getDrawingCache();

                sticker_view.setLocked(true);
                sticker_view.invalidate();
                // The public Pictures directory of shared storage; the images go in a subfolder of
                // it.
                String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                File myDir = new File(root + "/Love Photo Frame Editor");
                myDir.mkdirs();
                Random generator = new Random();
                int n = 10000;
                // Draws a number from 0 to 9999, so names run from Image-0.jpg to Image-9999.jpg.
                n = generator.nextInt(n);
                String fname = "Image-" + n + ".jpg";
                file = new File(myDir, fname);

                System.out.println("pathhhh====" + file);
                // A name an earlier save took is drawn again, so no earlier save is overwritten.
                while (file.exists()) file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
                // try-with-resources closes the stream even when compress throws.
                try (FileOutputStream out = new FileOutputStream(file)) {

                    // JPEG at quality 90 out of 100.
                    finalbitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();

                    // finalbitmap is read back from the file so it no longer refers to the cache
                    // bitmap that the finally block destroys.
                    finalbitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write shows an error and goes no further.
                    Toast.makeText(EditActivity_1.this, "Error!", Toast.LENGTH_SHORT).show();
                    return;
                } finally {
                    // Runs on success and on failure, so the cache is released even when the write
                    // throws.
                    savelayout.destroyDrawingCache();
                }
                // The scan makes the new file visible to gallery apps.
                MediaScannerConnection.scanFile(EditActivity_1.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
                // The file is already written and scanned at this point; offline, the user gets
                // only a toast and stays in the editor.
                if (Glob.isOnline(EditActivity_1.this)) {
                    if (Utils.ADShow) {
                        // A separate SFun instance writes "mytime" here; the save path does not
                        // check the interval, so every online save with Utils.ADShow on loads an
                        // interstitial.
                        SFun sFun = new SFun(EditActivity_1.this);
                        Dialog dialog = new Dialog(EditActivity_1.this);
                        LayoutInflater layoutInflater = LayoutInflater.from(EditActivity_1.this);
                        View view = layoutInflater.inflate(R.layout.dialog_ad, null);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        InterstitialAd mInterstitialAd = new InterstitialAd(EditActivity_1.this);
                        mInterstitialAd.setAdUnitId(Utils.id_google_intrestial_all);
                        AdRequest adRequest2 = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest2);
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {

                                Log.e("aaaa", "onAdLoaded: ");
                                dialog.dismiss();
                                // As on exit, the ad is shown only while the activity is at least
                                // STARTED.
                                boolean activityResumed = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                                if (activityResumed) {
                                    mInterstitialAd.show();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);
                                dialog.dismiss();
                                Intent i = new Intent(EditActivity_1.this, SaveImageActivity.class);
                                // CLEAR_TOP with SINGLE_TOP reuses an existing SaveImageActivity
                                // in the task and removes the activities above it, instead of
                                // stacking a new copy.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(i);
                            }

                            @Override
                            public void onAdClosed() {
                                // The close time is stored so the exit prompt's gate counts from
                                // this ad as well.
                                int secondsSinceEpoch = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                sFun.setTimeVar("mytime", secondsSinceEpoch);
                                Intent i = new Intent(EditActivity_1.this, SaveImageActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(i);
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClicked() {
                            }
                        });
                    } else {
                        // With ads off, the save screen opens at once.
                        Intent i = new Intent(EditActivity_1.this, SaveImageActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(EditActivity_1.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each tap flips boolset1 and locks or unlocks the stickers to match; the first tap
        // unlocks, because boolset1 starts false.
        sticker_view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {


                if (boolset1) {
                    boolset1 = false;
                    sticker_view.setLocked(true);
                    sticker_view.invalidate();
                } else {
                    boolset1 = true;
                    sticker_view.setLocked(false);
                    sticker_view.invalidate();
                }
            }


        });
        // Shares boolset1 with the sticker view's handler, so taps on either view alternate the
        // same lock state.
        savelayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (boolset1) {

                    boolset1 = false;

                    sticker_view.setLocked(true);
                    sticker_view.invalidate();

                } else {
                    boolset1 = true;
                    sticker_view.setLocked(false);

                    sticker_view.invalidate();
                }
            }
        });


        // Clears both stored photos and opens the gallery picker; the pick comes back to
        // onActivityResult under request code 101.
        img_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("EditActivity_1", "img_change");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                // This clears SubCategoriesActivity's bitmap1; the picked photo lands in this
                // class's own static bitmap1.
                SubCategoriesActivity.bitmap1 = null;
                CropBasicActivity.crop_bitmap = null;

                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 101);

            }
        });


        // Shows the frame list and fetches it again from the server, since the shared list is
        // emptied first.
        img_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString("EditActivity_1", "img_frame");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                image.setAlpha(1f);
                recycler_view.setVisibility(View.VISIBLE);
                Glob.hor_service_list.clear();
                if (Glob.hor_service_list != null && Glob.hor_service_list.size() == 0) {
                    // Offline, no request is made and the shared list stays empty.
                    if (Glob.isOnline(EditActivity_1.this)) {
                        // The adapter is bound to the shared list before the request, so the
                        // response fills that same list and only a notify is needed.
                        top6Adapter = new HorCategoriesAdpter(EditActivity_1.this, Glob.hor_service_list);
                        recycler_view.setAdapter(top6Adapter);
                        // A new request queue is created on every tap.
                        RequestQueue queue = Volley.newRequestQueue(EditActivity_1.this);
                        // A POST to Glob.url; its form fields come from getParams below.
                        queue.add(new StringRequest(Request.Method.POST, Glob.url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            // Expects a JSON object whose "data" array holds
                                            // objects with "thumb", "id" and "image" fields;
                                            // "image" is stored in the orignal field.
                                            JSONArray data = new JSONObject(response).getJSONArray("data");
                                            for (int i = 0; i < data.length(); i++) {
                                                Categories frame = new Categories();
                                                frame.thumb = data.getJSONObject(i).getString("thumb");
                                                frame.id = data.getJSONObject(i).getString("id");
                                                frame.orignal = data.getJSONObject(i).getString("image");
                                                Glob.hor_service_list.add(frame);
                                            }
                                        } catch (JSONException e) {
                                        }
                                        // A JSONException stops the loop but keeps the items added
                                        // so far, and the adapter is notified either way.
                                        Log.e("cbjhshicbs", Glob.hor_service_list.toString());
                                        if (top6Adapter != null) {
                                            top6Adapter.notifyDataSetChanged();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network error is only logged; the list stays empty.
                                Log.e("vcgscssc", String.valueOf(error.getMessage()));
                            }
                        }) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> sendparam = new HashMap<>();
                                sendparam.put("appkey", Glob.appkey);
                                sendparam.put("device", Glob.device);
                                sendparam.put("category", CategoriesAdpter.value);
                                return sendparam;
                            }
                        });
                    }
                }
                // Every layer panel is hidden, but tab_bar and top keep their current visibility.
                la_filter.setVisibility(View.GONE);
                la_effect.setVisibility(View.GONE);
                la_filmy.setVisibility(View.GONE);
                la_scratch.setVisibility(View.GONE);
            }
        });

        // Closes all panels and the frame list, then opens StickerActivity on top of this editor.
        img_Sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString("EditActivity_1", "img_Sticker");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                image.setAlpha(1f);
                la_filter.setVisibility(View.GONE);
                la_filmy.setVisibility(View.GONE);
                la_scratch.setVisibility(View.GONE);
                recycler_view.setVisibility(View.GONE);
                la_effect.setVisibility(View.GONE);
                Intent intent = new Intent(EditActivity_1.this, StickerActivity.class);
                startActivity(intent);
            }
        });

        // Opens the filter panel. Each tap binds the list and attaches its item, close, done and
        // seek bar listeners again, replacing the earlier ones.
        img_filter.setOnClickListener(new View.OnClickListener() {

            // Holds the last chosen filter bitmap for this listener instance.
            Bitmap bitmap_filter;

            @Override
            public void onClick(View v) {
                // The tab bar hides while the panel is open; close and done show it again.
                tab_bar.setVisibility(View.GONE);

                Bundle params = new Bundle();
                params.putString("EditActivity_1", "img_filter");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                image.setAlpha(1f);
                str_value = "filter";

                // Each thumbnail pick resets the layer to 0.4 alpha, whatever the seek bar shows.
                float alpha = 0.4f;
                la_filter.setVisibility(View.VISIBLE);
                la_effect.setVisibility(View.GONE);
                la_filmy.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                la_scratch.setVisibility(View.GONE);
                recycler_view.setVisibility(View.GONE);

                horviewfilter = findViewById(R.id.horviewfilter);
                horviewfilter.setAdapter(mAdapterfilter);
                horviewfilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The list position picks the full-size filter from the parallel array.
                        layerResId = dataObjectsfilterbackground[position];
                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "horviewfilter");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        Drawable d = getResources().getDrawable(layerResId);

                        // The cast requires every listed resource to load as a BitmapDrawable; any
                        // other drawable type throws ClassCastException here.
                        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                        bitmap_filter = bitmap;
                        img_filter123.setAlpha(alpha);
                        img_filter123.setImageBitmap(bitmap_filter);

                    }
                });

                // Close hides the filter layer with alpha 0 and restores the toolbars; the bitmap
                // stays on the view.
                filter_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "filter_close");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        tab_bar.setVisibility(View.VISIBLE);
                        img_filter123.setAlpha(0f);
                        top.setVisibility(View.VISIBLE);
                        la_filter.setVisibility(View.GONE);

                    }
                });
                // Done keeps the filter at its current opacity and only restores the toolbars.
                filter_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "filter_done");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        la_filter.setVisibility(View.GONE);
                        top.setVisibility(View.VISIBLE);
                        tab_bar.setVisibility(View.VISIBLE);
                    }
                });

                filter_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Maps progress to a 0 to 1 view alpha: progress 128 gives 128 / 255 ≈
                        // 0.50.
                        float convertAlphaFilter = progress / 255.0f;
                        img_filter123.setAlpha(convertAlphaFilter);
                        img_filter123.setAlpha(progress);
                        // setImageAlpha takes the raw 0 to 255 value, so progress 128 draws the
                        // image at about half opacity.
                        img_filter123.setImageAlpha(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

            }
        });

        // Hides the frame list and panels, then opens TextStickerActivity on top of this editor.
        img_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString("EditActivity_1", "img_text");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                recycler_view.setVisibility(View.GONE);
                la_filter.setVisibility(View.GONE);
                la_effect.setVisibility(View.GONE);
                la_scratch.setVisibility(View.GONE);
                la_scratch.setVisibility(View.GONE);
                Intent intent = new Intent(EditActivity_1.this, TextStickerActivity.class);
                startActivity(intent);

            }
        });

        // Opens the overlay panel in la_effect, wired the same way as the filter panel; the
        // listeners are attached again on each open.
        img_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString("EditActivity_1", "img_overlay");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                tab_bar.setVisibility(View.GONE);

                image.setAlpha(1f);
                // Each overlay pick starts at 0.4 alpha.
                float alpha = 0.4f;
                la_filter.setVisibility(View.GONE);
                la_effect.setVisibility(View.VISIBLE);
                la_scratch.setVisibility(View.GONE);
                la_filmy.setVisibility(View.GONE);
                recycler_view.setVisibility(View.GONE);

                top.setVisibility(View.GONE);

                horvieweffect = findViewById(R.id.horvieweffect);
                horvieweffect.setAdapter(mAdapteroverlay);
                horvieweffect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "horvieweffect");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        // The position indexes dataObjectsoverlaybackground, which is parallel to
                        // dataObjectsoverlay.
                        layerResId = dataObjectsoverlaybackground[position];

                        // As with filters, each overlay resource must load as a BitmapDrawable for
                        // the cast below.
                        Drawable d = getResources().getDrawable(layerResId);

                        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                        img_overlay123.setAlpha(alpha);
                        img_overlay123.setImageBitmap(bitmap);

                    }
                });


                // Close hides the overlay layer with alpha 0; the chosen bitmap stays on the view.
                overlay_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "overlay_close");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        tab_bar.setVisibility(View.VISIBLE);
                        img_overlay123.setAlpha(0f);
                        la_effect.setVisibility(View.GONE);
                        top.setVisibility(View.VISIBLE);

                    }
                });
                // Done keeps the overlay as it is and restores the toolbars.
                overlay_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "overlay_done");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        tab_bar.setVisibility(View.VISIBLE);
                        la_effect.setVisibility(View.GONE);
                        top.setVisibility(View.VISIBLE);

                    }
                });


                effect_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // Progress 255 gives full opacity and 0 makes the overlay transparent.
                        float convertAlphaEfect = progress / 255.0f;
                        img_overlay123.setAlpha(convertAlphaEfect);
                        img_overlay123.setAlpha(progress);
                        img_overlay123.setImageAlpha(progress);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        // Opens the scratch panel, wired like the filter panel; the listeners are attached again
        // on each open.
        img_scratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString("EditActivity_1", "img_scratch");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                image.setAlpha(1f);
                tab_bar.setVisibility(View.GONE);

                float alpha = 0.4f;
                la_filter.setVisibility(View.GONE);
                la_effect.setVisibility(View.GONE);
                la_scratch.setVisibility(View.VISIBLE);
                la_filmy.setVisibility(View.GONE);
                recycler_view.setVisibility(View.GONE);
                top.setVisibility(View.GONE);

                // Bound on first open; later opens look up the same view and set its adapter
                // again.
                horviewscratch = findViewById(R.id.horviewscratch);
                horviewscratch.setAdapter(mAdapterscratch);
                horviewscratch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        // The position picks the full-size scratch image from the parallel array.
                        layerResId = dataObjectscratchbackground[position];
                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "horviewscratch");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        Drawable d = getResources().getDrawable(layerResId);

                        // Each scratch resource must load as a BitmapDrawable for this cast.
                        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                        img_scratch123.setAlpha(alpha);
                        img_scratch123.setImageBitmap(bitmap);

                    }
                });
                // Close hides the scratch layer with alpha 0; the bitmap stays on the view.
                scratch_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "scratch_close");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        tab_bar.setVisibility(View.VISIBLE);
                        img_scratch123.setAlpha(0f);
                        la_scratch.setVisibility(View.GONE);
                        top.setVisibility(View.VISIBLE);

                    }
                });
                // Done keeps the scratch layer as it is and restores the toolbars.
                scratch_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "scratch_done");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        tab_bar.setVisibility(View.VISIBLE);
                        la_scratch.setVisibility(View.GONE);
                        top.setVisibility(View.VISIBLE);

                    }
                });

                scratch_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // Same 0 to 255 mapping: progress 64 gives 64 / 255 ≈ 0.25.
                        float convertAlhpaSampleScratch = progress / 255.0f;
                        img_scratch123.setAlpha(convertAlhpaSampleScratch);
                        img_scratch123.setAlpha(progress);
                        img_scratch123.setImageAlpha(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

            }
        });

        // Opens the filmy panel, wired like the other layer panels; the listeners are attached
        // again on each open.
        img_filmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString("EditActivity_1", "img_filmy");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                tab_bar.setVisibility(View.GONE);
                la_filter.setVisibility(View.GONE);
                la_effect.setVisibility(View.GONE);
                la_scratch.setVisibility(View.GONE);
                la_filmy.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                image.setAlpha(1f);

                // Each filmy pick starts at 0.4 alpha, whatever the seek bar shows.
                float alpha = 0.4f;
                horviewfilmy = findViewById(R.id.horviewfilmy);
                horviewfilmy.setAdapter(mAdapterfilmy);
                horviewfilmy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "horviewfilmy");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        // The position indexes dataObjectsfilmybackground, whose length must match
                        // dataObjectsfilmy.
                        layerResId = dataObjectsfilmybackground[position];

                        // Each filmy resource must load as a BitmapDrawable for the cast below.
                        Drawable d = getResources().getDrawable(layerResId);

                        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                        img_filmy123.setAlpha(alpha);
                        img_filmy123.setImageBitmap(bitmap);

                    }
                });
                // Close hides the filmy layer with alpha 0; the bitmap stays on the view.
                filmy_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "filmy_close");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        tab_bar.setVisibility(View.VISIBLE);
                        img_filmy123.setAlpha(0f);
                        la_filmy.setVisibility(View.GONE);
                        top.setVisibility(View.VISIBLE);


                    }
                });
                // Done keeps the filmy layer as it is and restores the toolbars.
                filmy_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        params.putString("EditActivity_1", "filmy_done");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        tab_bar.setVisibility(View.VISIBLE);
                        la_filmy.setVisibility(View.GONE);
                        top.setVisibility(View.VISIBLE);


                    }
                });

                filmy_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Same mapping as the other panels: progress 255 gives full opacity.
                        float convertAlhpaSampleFilmy = progress / 255.0f;
                        img_filmy123.setAlpha(convertAlhpaSampleFilmy);
                        img_filmy123.setAlpha(progress);
                        img_filmy123.setImageAlpha(progress);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        /*
         * We need to remove the AdView from any other parents before adding
         * it to another layout.
         */
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        // adView was created in onCreate through loadAdaptiveBanner, so it is never null here;
        // addView throws IllegalStateException if the view still has a parent, which is why the
        // removal above comes first.
        ads.addView(adView);
    }
}
