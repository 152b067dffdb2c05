// Stand-in for Google Mobile Ads' AdSize (the SDK cannot be fetched here). It only records the
// width and height asked for; no ad is ever shown at any size.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    // -1 means the full width of the screen, -2 a height the SDK would choose.
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns a size of the given width in dp. The height is 0 because the stand-in never fills.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 0);
    }
}
