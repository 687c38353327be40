// Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial.InterstitialAd): a
// full-screen ad that shows nothing. load succeeds at once without network, onAdLoaded posted to
// the main thread (onAdFailedToLoad while MobileAds.offline). The app sets no full-screen callbacks, so show() has nothing to report.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * load ignores the context, ad unit id and request, which the SDK uses to fetch an ad; each load
 * yields a fresh instance.
 */
public class InterstitialAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.offline) {
                    callback.onAdFailedToLoad(new LoadAdError());
                    return;
                }
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
    }
}
