// Stand-in for the Audience Network banner AdView (the SDK cannot be fetched here). It is a plain
// empty View with no content, so it measures to zero size under wrap_content. It never loads or
// shows an ad and never calls its listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    final String placementId;
    final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    // A plain View would take all the room a wrap_content parent offers; no height unless given
    // an exact one keeps the list below it on screen.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    /**
     * Returns a builder for the config passed to loadAd.
     */
    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * Does nothing: no request is made and the config's listener is never called.
     */
    public void loadAd(LoadConfig config) {
    }

    /**
     * Collects the listener for one load.
     */
    public static class LoadConfigBuilder {
        AdListener adListener;

        public LoadConfigBuilder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(adListener);
        }
    }

    /**
     * The settings for one load; holds only the listener.
     */
    public static class LoadConfig {
        final AdListener adListener;

        LoadConfig(AdListener adListener) {
            this.adListener = adListener;
        }
    }
}
