// Stand-in for Google Mobile Ads
// (com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd): a rewarded ad that
// shows nothing. load succeeds at once without network, onAdLoaded posted to the main thread
// (onAdFailedToLoad while MobileAds.offline); show() grants the reward (onUserEarnedReward posted to the main thread).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * load ignores the context, ad unit id and request; show ignores the activity and posts
 * onUserEarnedReward on every call, so one instance can grant the reward repeatedly.
 */
public class RewardedInterstitialAd {

    private RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final RewardedInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.offline) {
                    callback.onAdFailedToLoad(new LoadAdError());
                    return;
                }
                callback.onAdLoaded(new RewardedInterstitialAd());
            }
        });
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUserEarnedReward(new RewardItem() {
                });
            }
        });
    }
}
