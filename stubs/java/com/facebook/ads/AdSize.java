// Stand-in for the Audience Network AdSize (the SDK cannot be fetched here). It only records the
// banner height asked for; no ad is ever shown at any size.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    // Height in dp.
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
