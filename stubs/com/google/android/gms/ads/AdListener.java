// Stand-in for the Mobile Ads SDK's AdListener (the SDK is not served here). Every ad load of
// this stand-in ends in onAdFailedToLoad ("no fill"); the other callbacks are never reached.
package com.google.android.gms.ads;

/**
 * Ad events, all empty until overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
