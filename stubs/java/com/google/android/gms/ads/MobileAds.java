// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): SDK start-up.
// Nothing is started; the completion callback is posted to the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * offline is read when each posted ad load runs, not when load is called.
 */
public class MobileAds {
    /** Set by a test: full-screen ad loads fail (onAdFailedToLoad), as with no network or no fill. */
    public static boolean offline;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
