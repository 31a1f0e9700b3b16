/* Stand-in for Google Mobile Ads, an ad service not had here. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends AdLoader {
    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
