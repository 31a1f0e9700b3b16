/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/* What the banner, the interstitial and the native ad share: a listener and a load that never fills. */
class AdLoader {
    private final Ad ad;
    private AdListener listener;
    private boolean destroyed;

    AdLoader(Ad ad) {
        this.ad = ad;
    }

    void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /* There is no ad server: the load answers "no fill" on the main thread, to the listener set by then.
       As with the SDK, a destroyed ad calls back no more. */
    void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }

    void destroy() {
        destroyed = true;
    }
}
