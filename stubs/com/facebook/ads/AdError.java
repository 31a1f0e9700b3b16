/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }

    /* There is no ad server: every load answers "no fill" on the main thread, as the SDK calls back. */
    static void noFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }
}
