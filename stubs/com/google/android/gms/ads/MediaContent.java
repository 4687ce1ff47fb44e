// Stand-in for the Mobile Ads SDK's MediaContent (the SDK is not served here): the main image of
// a native ad. No native ad is ever served, so nothing implements it.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {

    Drawable getMainImage();
}
