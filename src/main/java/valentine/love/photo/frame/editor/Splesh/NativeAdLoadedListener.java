/*
 * Receives each loaded big native ad and stores it in the shared Utils.GoogleNativeBig, so later
 * loadNativeAd calls reuse it without a new request. It then inflates a google_native view, binds
 * the ad through MainActivity.populateUnifiedNativeAdView and puts that view into the frame,
 * replacing what was there.
 */
package valentine.love.photo.frame.editor.Splesh;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Utils.Utils;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final MainActivity mainActivity;
    final FrameLayout layout;

    NativeAdLoadedListener(MainActivity mainActivity, FrameLayout layout) {
        this.mainActivity = mainActivity;
        this.layout = layout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        Log.e("Alex.....", "Loading: ");
        // Cached before binding, so the ad that is shown and the cached ad are the same object.
        Utils.GoogleNativeBig = unifiedNativeAd;

        View adView = mainActivity.getLayoutInflater().inflate(R.layout.google_native, null);
        UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);

        mainActivity.populateUnifiedNativeAdView(Utils.GoogleNativeBig, unifiedNativeAdView);

        layout.removeAllViews();
        layout.addView(adView);
    }
}
