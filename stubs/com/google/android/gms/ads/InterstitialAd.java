// Stand-in for Google Mobile Ads, which Maven Central does not serve: no network, no real ads (see README).
// Callbacks come later on the main looper: a load reports loaded; show() reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener() {
    };
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports loaded on the next looper turn here; the real ad fetches one and may fail.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> adListener.onAdLoaded());
    }

    public void show() {
        handler.post(() -> adListener.onAdOpened());
        handler.post(() -> adListener.onAdClosed());
    }
}
