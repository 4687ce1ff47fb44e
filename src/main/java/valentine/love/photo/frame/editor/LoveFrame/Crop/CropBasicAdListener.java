/*
 * Handles the interstitial shown from CropBasicActivity behind a loading dialog. When the ad
 * closes or fails to load, it moves on to EditActivity_1 and finishes the crop activity. When the
 * ad loads, it dismisses the dialog and shows the ad only while the activity is at least started.
 */
package valentine.love.photo.frame.editor.LoveFrame.Crop;

import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.concurrent.TimeUnit;

import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;

class CropBasicAdListener extends AdListener {

    final CropBasicActivity activity;
    final Dialog dialog;
    final InterstitialAd interstitialAd;

    public CropBasicAdListener(CropBasicActivity activity, Dialog dialog, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.dialog = dialog;
        this.interstitialAd = interstitialAd;
    }

    @Override

    public void onAdClosed() {
        // Saves the close time in seconds under "mytime", the same key the gallery adapter
        // subtracts from the current time to enforce its ad interval.
        long finalTimeTemp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        activity.sfun.setTimeVar("mytime", (int) finalTimeTemp);


        Intent intent = new Intent(activity, EditActivity_1.class);
        // If EditActivity_1 is already in the task, the activities above it are cleared and that
        // instance receives the intent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();

    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // A failed load removes the loading dialog and continues to the editor without an ad and
        // without updating the stored time.
        dialog.dismiss();

        Intent intent = new Intent(activity, EditActivity_1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLoaded() {
        dialog.dismiss();
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            interstitialAd.show();
        }

    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }
}
