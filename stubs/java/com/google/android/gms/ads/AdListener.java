// Stand-in for Google Mobile Ads' AdListener (the SDK cannot be fetched here). All callbacks are
// empty, and the stand-in AdView and InterstitialAd never call any of them.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
