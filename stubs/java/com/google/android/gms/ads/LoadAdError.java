// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError): load failure, made
// only while a test has set MobileAds.offline.
package com.google.android.gms.ads;

public class LoadAdError {

    public LoadAdError() {
    }

    public String getMessage() {
        return "";
    }
}
