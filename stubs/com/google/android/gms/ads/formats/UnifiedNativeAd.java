// Stand-in for the Mobile Ads SDK's UnifiedNativeAd (the SDK is not served here). No ad service
// is rebuilt, so no instance is ever made; the type keeps the app's binding code as it is.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;

/**
 * The assets of a native ad.
 */
public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract MediaContent getMediaContent();

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
