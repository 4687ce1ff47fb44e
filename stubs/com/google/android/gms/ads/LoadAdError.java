// Stand-in for the Mobile Ads SDK's LoadAdError (the SDK is not served here): the answer every
// load of this stand-in gets, since no ad service is rebuilt.
package com.google.android.gms.ads;

/**
 * Why an ad did not load. Only "no fill" (code 3) is ever given.
 */
public class LoadAdError {

    private final int code;
    private final String message;

    private LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
