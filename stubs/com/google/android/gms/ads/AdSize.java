/* Stand-in for Google Mobile Ads, an ad service not had here. */
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
