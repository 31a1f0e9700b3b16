/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    /* Ads whose destroy() was called: as with the SDK, they call back no more. */
    private static final Set<Ad> destroyed = Collections.newSetFromMap(new WeakHashMap<Ad, Boolean>());

    private AdError() {
    }

    static void destroy(Ad ad) {
        destroyed.add(ad);
    }

    /* There is no ad server: every load answers "no fill" on the main thread, as the SDK calls back. */
    static void noFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed.contains(ad)) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }
}
