// Stand-in for Google Mobile Ads' banner AdView (the SDK cannot be fetched here). It is a plain
// empty View with no content, so it measures to zero size under wrap_content. It never loads or
// shows an ad and never calls its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    AdSize adSize;
    String adUnitId;
    AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    // A plain View would take all the room a wrap_content parent offers; no height unless given
    // an exact one keeps the list below it on screen.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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
}
