/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/* A banner that never fills: an empty layout, which takes no room. */
public class AdView extends LinearLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        AdError.noFill(this, listener);
    }

    public void destroy() {
        AdError.destroy(this);
    }
}
