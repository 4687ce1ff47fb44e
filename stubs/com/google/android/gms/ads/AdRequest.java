// Stand-in for the Mobile Ads SDK's AdRequest (the SDK is not served here). It carries nothing:
// no request ever reaches an ad service.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
