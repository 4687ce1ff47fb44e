// Stand-in for the Mobile Ads SDK's banner AdView (the SDK is not served here). No ad service is
// rebuilt: a load gets "no fill", so the banner stays an empty frame.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner frame that never fills. The app sets no listener on it, so "no fill" has no one to
 * tell and the frame stays empty (zero height when wrapped).
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
