/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final AdLoader loader = new AdLoader(this);

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        loader.setAdListener(adListener);
    }

    public void loadAd() {
        loader.loadAd();
    }

    public void destroy() {
        loader.destroy();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
