// Stand-in for Appodeal (com.appodeal.ads.Appodeal): the mediation SDK's static entry points.
// initialize reaches no network; once initialization finishes (callback posted to the main
// thread) an interstitial is reported loaded. show() shows nothing (the app sets no
// interstitial callbacks).
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;

import java.util.ArrayList;

public class Appodeal {
    public static final int INTERSTITIAL = 3;

    private static boolean initialized;

    public static void initialize(Context context, String appKey, int adTypes,
            final ApdInitializationCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                callback.onInitializationFinished(new ArrayList<ApdInitializationError>());
            }
        });
    }

    public static boolean isLoaded(int adTypes) {
        return initialized;
    }

    /**
     * Shows nothing and ignores adTypes, unlike the SDK, which displays the loaded ad.
     */
    public static boolean show(Activity activity, int adTypes) {
        return initialized;
    }
}
