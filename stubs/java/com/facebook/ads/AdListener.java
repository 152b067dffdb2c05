// Stand-in for the Audience Network AdListener (the SDK cannot be fetched here). The stand-in
// AdView never calls any of these methods.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
