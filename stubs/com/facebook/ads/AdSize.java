/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
