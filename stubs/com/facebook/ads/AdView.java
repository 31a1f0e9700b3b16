/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/* A banner that never fills: an empty layout, which takes no room. */
public class AdView extends LinearLayout implements Ad {
    private final AdLoader loader = new AdLoader(this);

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        loader.setAdListener(adListener);
    }

    public void loadAd() {
        loader.loadAd();
    }

    public void destroy() {
        loader.destroy();
    }
}
