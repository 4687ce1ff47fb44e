/*
 * Lists the saved creations. onCreate recursively scans the Love Photo Frame Editor folder under
 * the public Pictures directory, stores the found images in the static newList in reversed order,
 * and shows them in a two-column grid through NewFolderImageAdeapter; when nothing is found it
 * shows the no_imag text instead. onResume fills the ads frame with a small native ad, reusing the
 * one cached in Utils.GoogleNativesmall or loading a new one. showNativeBanner binds that ad's
 * assets into the inflated ad layout.
 */
package valentine.love.photo.frame.editor.LoveFrame.Creation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import valentine.love.photo.frame.editor.LoveFrame.Gallery.GalleryData;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Utils.Utils;

public class MainCreationActivity extends AppCompatActivity {

        public String lastImagePath;
        public TextView no_image;
        /**
         * Static, so it outlives this activity; it is cleared before each refill in onCreate and
         * again when leaving through back.
         */
        public static List<GalleryData> newList = new ArrayList<>();
        public ImageView back;

        @Override
        public void onBackPressed() {
            newList.clear();
            finish();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_creation_main);
        getSupportActionBar().hide();
            RecyclerView recyclerView = findViewById(R.id.creationrecyle);
            no_image = findViewById(R.id.no_imag);
            back=findViewById(R.id.back);

            RecyclerView.LayoutManager mCatLayoutManager = new GridLayoutManager(this, 2);

            recyclerView.setLayoutManager(mCatLayoutManager);

            String outputPath = "/Love Photo Frame Editor/";

            File searchFileDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            back.setOnClickListener(v -> onBackPressed());
            // For example, with Pictures at /storage/emulated/0/Pictures the scanned folder is
            // /storage/emulated/0/Pictures/Love Photo Frame Editor/, and its subfolders are
            // scanned too.
            String folderPath = searchFileDirectory + outputPath;

            DCIMFolderList = new ArrayList<>();
            File rootFilenew = new File(folderPath);
            System.out.println("file12==" + rootFilenew);

            DCIMFolderList = imageReader(rootFilenew);
            newList.clear();
            newList.addAll(DCIMFolderList);
            // lastImagePath is set only when imageReader matches a file. Null here therefore means
            // nothing was found, and the empty-state text is shown.
            if (lastImagePath == null)
            {
                no_image.setVisibility(View.VISIBLE);
            }else
            {
                no_image.setVisibility(View.GONE);
                Log.e("asaaaaa", "a " + newList.size());
                // Reversal flips the order produced by listFiles, which Java does not define, so
                // the grid order follows the file system's listing rather than any date sort.
                Collections.reverse(newList);
                // The adapter is attached only when images exist; with none, the grid has no
                // adapter at all.
                NewFolderImageAdeapter adapter = new NewFolderImageAdeapter(MainCreationActivity.this, newList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }

        /**
         * Recursive scan that collects files ending in .png, .jpg or .gif. The match is
         * case-sensitive, so ".JPG" is skipped. When listFiles returns null (missing folder, not a
         * directory, I/O error), the result is empty. As a side effect, lastImagePath ends up holding
         * the last matched path.
         */
        public final ArrayList<GalleryData> imageReader(File root) {
            ArrayList<GalleryData> returnFiles = new ArrayList<>();
            File[] files = root.listFiles();
            if (files != null) {
                for (File singleFile : files) {
                    // Subfolder results are added at the point where the folder appears in the
                    // listing, so the result is depth-first.
                    if (singleFile.isDirectory())
                        returnFiles.addAll(imageReader(singleFile));
                    else {
                        if (singleFile.getName().endsWith(".png") || singleFile.getName().endsWith(".jpg") || singleFile.getName().endsWith(".gif")) {
                            GalleryData e = new GalleryData();
                            e.file = singleFile;
                            lastImagePath = singleFile.getPath();
                            returnFiles.add(e);

                        }
                    }
                }
            }
            return returnFiles;
        }

        public ArrayList<GalleryData> DCIMFolderList;
    public FrameLayout google_native_bannner;

        @Override
        public void onResume() {
            super.onResume();
            // Runs on every resume, so returning to this screen rebuilds the ad frame, straight
            // from the cache when an ad is held.
            google_native_bannner = findViewById(R.id.ads);
            Google_Native_Banner(MainCreationActivity.this, google_native_bannner);
        }

    /**
     * Clears the frame first so an old ad view is never stacked under the new one. With no cached
     * ad it starts an asynchronous load and the frame stays empty until the ad arrives; with a
     * cached ad it inflates google_native_banner_v and shows it at once.
     */
    public final void Google_Native_Banner(Activity activity, FrameLayout relative_BigNative) {
        relative_BigNative.removeAllViews();
        if (Utils.GoogleNativesmall == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, Utils.id_google_native_small);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    Log.e("aaaaaa..... ", "Loading: ");
                    // The loaded ad is cached in the static Utils.GoogleNativesmall, so later
                    // calls from any resume reuse it without a new request.
                    Utils.GoogleNativesmall = unifiedNativeAd;
                    LayoutInflater inflater = getLayoutInflater();
                    View adView = inflater.inflate(R.layout.google_native_banner_v, null);
                    UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
                    showNativeBanner(Utils.GoogleNativesmall, nativeAdView);
                    // Cleared again because this callback runs some time after the clear at the
                    // start of the method.
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click drops the cached ad and calls this method again, which clears the
                    // frame and requests a replacement ad.
                    Utils.GoogleNativesmall = null;
                    Google_Native_Banner(activity, relative_BigNative);
                    Log.e("aaaaaa..... ", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // On failure the cache is emptied, and the frame, cleared at the start, stays
                    // blank until the next resume tries again.
                    Utils.GoogleNativesmall = null;
                    Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("aaaaaa..... ", "Already Show...");
            LayoutInflater inflater = getLayoutInflater();
            View adView = inflater.inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
            showNativeBanner(Utils.GoogleNativesmall, nativeAdView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);
        }
    }

        public void showNativeBanner(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            // The media content is set only when an ad_media view was found and registered.
            if (adView.getMediaView() != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
            }
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

            TextView headline = adView.findViewById(R.id.ad_headline);
            TextView ad_notification_view = adView.findViewById(R.id.ad_notification_view);
            TextView body = adView.findViewById(R.id.ad_body);
            Button cta = adView.findViewById(R.id.ad_call_to_action);
            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(cta);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            // setNativeAd comes after all asset views are registered, so the SDK ties the
            // headline, body, button and media to this ad.
            adView.setNativeAd(nativeAd);
        }

    }
