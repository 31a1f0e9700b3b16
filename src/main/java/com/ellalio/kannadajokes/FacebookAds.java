package com.ellalio.kannadajokes;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

/**
 * The Facebook placements that screens put into a layout of theirs.
 */
public class FacebookAds {

    /*
     * a 50 dp banner, loaded at once
     */
    public static void showBannerAds(LinearLayout adViewLayout, Context context) {
        AdView bannerAdView = new AdView(context, Utils.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        adViewLayout.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    /*
     * a native ad, shown in the layout once it has loaded
     */
    public static void showNativeAds(final LinearLayout adViewLayout, final Context context) {
        final NativeAd nativeAd = new NativeAd(context, Utils.facebookNativeId);
        nativeAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adViewLayout.addView(NativeAdView.render(context, nativeAd));
            }
        });
        nativeAd.loadAd();
    }
}
