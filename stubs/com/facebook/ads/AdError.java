/* Stand-in for the Facebook Audience Network SDK, which is an ad service not had here. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
