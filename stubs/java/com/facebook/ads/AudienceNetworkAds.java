// Stand-in for Facebook Audience Network (com.facebook.ads.AudienceNetworkAds): SDK start-up.
// There is no SDK to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Set by a test: loads fail (onError), as with no network or no fill. */
    public static boolean offline;

    public static void initialize(Context context) {
    }
}
