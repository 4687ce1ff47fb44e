// Stand-in for the Mobile Ads SDK's NativeAd (the SDK is not served here): only its Image type,
// the icon of a native ad. No native ad is ever served.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
