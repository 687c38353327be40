// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError): load failure.
// Loads always succeed here, so none is ever made.
package com.google.android.gms.ads;

public class LoadAdError {

    private LoadAdError() {
    }

    public String getMessage() {
        return "";
    }
}
