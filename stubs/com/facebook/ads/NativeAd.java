/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final AdLoader loader = new AdLoader(this);

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        loader.setAdListener(adListener);
    }

    public void loadAd() {
        loader.loadAd();
    }
}
