/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class NativeAdView {
    /* No native ad ever loads here, so there is nothing to draw: an empty layout. */
    public static View render(Context context, NativeAd nativeAd) {
        return new LinearLayout(context);
    }
}
