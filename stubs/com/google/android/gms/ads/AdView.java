/* Stand-in for Google Mobile Ads, an ad service not had here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.LinearLayout;

/* A banner that never fills: an empty layout, which takes no room. */
public class AdView extends LinearLayout {
    private final AdLoader loader = new AdLoader();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        loader.setAdUnitId(adUnitId);
    }

    public String getAdUnitId() {
        return loader.getAdUnitId();
    }

    public void setAdListener(AdListener adListener) {
        loader.setAdListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        loader.loadAd(adRequest);
    }
}
