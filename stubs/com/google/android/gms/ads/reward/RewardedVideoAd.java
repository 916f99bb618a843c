// Stand-in for Google Mobile Ads, which Maven Central does not serve: no network, no real ads (see README).
// Callbacks come later on the main looper: a load reports loaded; show() reports opened, started,
// rewarded, then closed.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(() -> listener.onRewardedVideoAdLoaded());
    }

    /**
     * Always plays through and rewards here; the real ad rewards only once a loaded video is
     * watched.
     */
    public void show() {
        handler.post(() -> listener.onRewardedVideoAdOpened());
        handler.post(() -> listener.onRewardedVideoStarted());
        handler.post(() -> listener.onRewarded(new RewardItem() {
        }));
        handler.post(() -> listener.onRewardedVideoAdClosed());
    }
}
