/*
 * Handles the interstitial that LoveItemClickListener requests. When the ad loads, it closes the
 * wait dialog and shows the ad if the process is in the foreground. When loading fails, it closes
 * the dialog and finishes the picker. When a shown ad is closed, it stores the current second
 * count under "mytime" through the adapter's SFun and then finishes the picker. Each finish call
 * casts the static LoveAdpter.context, so that context must be an Activity.
 */
package valentine.love.photo.frame.editor.LoveFrame.Sticker.Adpter;

import android.app.Activity;
import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.concurrent.TimeUnit;

public class LoveAdListener extends AdListener {
    private final LoveItemClickListener listener;
    private final Dialog dialog;
    private final InterstitialAd interstitialAd;

    public LoveAdListener(LoveItemClickListener listener, Dialog dialog, InterstitialAd interstitialAd) {
        this.listener = listener;
        this.dialog = dialog;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        // Remember when the ad was shown so the next one waits for the interval
        int timeStemp = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        // The key is the same one LoveItemClickListener reads, so this stored value is what the
        // next click subtracts from the current time.
        listener.adapter.sfun.setTimeVar("mytime", timeStemp);
        ((Activity) LoveAdpter.context).finish();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        dialog.dismiss();
        ((Activity) LoveAdpter.context).finish();
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        dialog.dismiss();
        // Only show the ad while the app is in the foreground
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            interstitialAd.show();
        }

    }

    @Override
    public void onAdOpened() {
    }
}
