// Stand-in for Google Mobile Ads' InterstitialAd (the SDK cannot be fetched here). It never loads,
// isLoaded() is always false, show() does nothing and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    final Context context;
    String adUnitId;
    AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Does nothing: no request is made and no listener callback follows.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false, since nothing is ever loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing.
     */
    public void show() {
    }
}
