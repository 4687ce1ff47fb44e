/*
 * Handles the big native ad request started by MainActivity.loadNativeAd. A click clears the
 * shared cached ad and at once requests a fresh one into the same frame. A failed load only clears
 * the cache, so the next loadNativeAd call makes a new request.
 */
package valentine.love.photo.frame.editor.Splesh;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import valentine.love.photo.frame.editor.Utils.Utils;

class NativeAdListener extends AdListener {

    final MainActivity mainActivity;
    final Activity activity;
    final FrameLayout layout;

    NativeAdListener(MainActivity mainActivity, Activity activity, FrameLayout layout) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();

        Utils.GoogleNativeBig = null;
        // Because the cache was just cleared, this call takes the request branch and does not
        // reuse the ad that was clicked.
        MainActivity.loadNativeAd(mainActivity, activity, layout);
        Log.e("Alex.....", "onAdClicked: ");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Utils.GoogleNativeBig = null;
        Log.e("Alex.....", "onAdFailedToLoad: " + loadAdError);

    }
}
