// Stand-in for Google Mobile Ads' AdRequest (the SDK cannot be fetched here). It carries no
// targeting and is never sent anywhere; it exists only so callers can build one and pass it to
// loadAd.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an empty request.
     */
    public static class Builder {

        public Builder() {
        }

        /**
         * Returns a new request with nothing set.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
