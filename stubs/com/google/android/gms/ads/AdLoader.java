/* Stand-in for Google Mobile Ads, an ad service not had here. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/* What the banner and the interstitial share: a unit id, a listener and a load that never fills. */
class AdLoader {
    private String adUnitId;
    private AdListener adListener;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /* There is no ad server: the load fails with "no fill" on the main thread, to the listener set by then. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
