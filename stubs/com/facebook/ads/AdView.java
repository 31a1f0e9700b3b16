/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/* A banner that never fills: an empty view. */
public class AdView extends View implements Ad {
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
}
