/*
 * Shows the About screen: app name, installed version and an image sized from the screen height,
 * plus a native ad and a Facebook interstitial requested on creation. While an interstitial loads,
 * a non-cancelable translucent progress dialog covers the screen, and each ad callback dismisses
 * it if it is showing. The canLoadAds flag, flipped by the lifecycle methods, lets a loaded
 * interstitial appear only while the activity is in the foreground. onDestroy closes the dialog
 * and destroys the Facebook ad so neither outlives the activity.
 */
package com.ellalio.kannadajokes.about;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ellalio.kannadajokes.FacebookAds;
import com.ellalio.kannadajokes.R;
import com.ellalio.kannadajokes.Utils;
import com.ellalio.kannadajokes.progressbar.DilatingDotsProgressBar;

public class AboutActivity extends AppCompatActivity {
    /**
     * Starts true so an ad that loads before the first onPause may show; onPause and onStop clear
     * it, onResume and onRestart set it again.
     */
    private boolean canLoadAds = true;

    // The progress dialog and the interstitial that are loading; both go with this activity.
    private Dialog progressDialog;
    /**
     * Written out in full because the AdMob InterstitialAd class already owns the short name in
     * this file.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        TextView txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setTypeface(Utils.font, Typeface.NORMAL);
        txtHeader.setText("About");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Tapping anywhere on the toolbar, as well as its navigation icon, closes the screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The interstitial request starts here, before the rest of the layout is filled, and its
        // dialog is shown at once.
        FacebookAds.showNativeAds(findViewById(R.id.adView), this);
        showFacebookInterstitial();

        TextView txtTitle = findViewById(R.id.textView);
        txtTitle.setTypeface(Utils.font, Typeface.BOLD);
        txtTitle.setText(getResources().getString(R.string.app_name));

        TextView txtWebsite = findViewById(R.id.txtWebsite);
        txtWebsite.setTypeface(Utils.font, Typeface.NORMAL);
        txtWebsite.setVisibility(View.GONE);

        TextView txtVersion = findViewById(R.id.txtVersion);
        txtVersion.setTypeface(Utils.font, Typeface.NORMAL);
        // versionName comes from the installed package; if the lookup fails the version1_0 string
        // resource is shown instead.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            txtVersion.setText(getResources().getString(R.string.version, pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            txtVersion.setText(getResources().getString(R.string.version1_0));
        }

        TextView txtCompanyName = findViewById(R.id.txtCompanyName);
        txtCompanyName.setTypeface(Utils.font, Typeface.NORMAL);

        TextView txtRights = findViewById(R.id.txtRights);
        txtRights.setTypeface(Utils.font, Typeface.NORMAL);

        ImageView imageView = findViewById(R.id.imageView);
        // A square a quarter of the screen height on each side, e.g. 1920 px gives 480 by 480;
        // this relies on SplashScreen having set screenHeight.
        imageView.getLayoutParams().height = Utils.screenHeight / 4;
        imageView.getLayoutParams().width = Utils.screenHeight / 4;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing here would outlive its window, so it is dismissed first; destroy
        // then releases the Facebook ad.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Keeps a late onAdLoaded from showing an interstitial while this screen is hidden.
        canLoadAds = false;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        canLoadAds = true;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        canLoadAds = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        canLoadAds = false;
        super.onPause();
    }

    /*
    * showing interstitial ads
    */

    private void showInterstitialAds() {
        // Each call creates a new dialog and overwrites the field, so onDestroy can only reach the
        // most recent one.
        progressDialog = new Dialog(AboutActivity.this, android.R.style.Theme_Translucent);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        // Not cancelable, so only an ad callback, the catch below or onDestroy can dismiss it.
        progressDialog.setCancelable(false);

        if (progressDialog.getWindow() != null) {
            // The transparent background leaves only the progress layout visible over the
            // activity.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        progressDialog.show();

        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            // Final so the listener can read its load state and show it.
            final InterstitialAd interstitial = new InterstitialAd(AboutActivity.this);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The dialog goes first; the ad is then shown only if it is still loaded and
                    // canLoadAds is true, and if the flag is false nothing here shows it later.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (interstitial.isLoaded()) {
                        if (canLoadAds) {
                            interstitial.show();
                        }

                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    super.onAdImpression();
                }
            });

            // An empty id, which parsing sets when the key was missing, skips the load.
            interstitial.setAdUnitId(Utils.fullScreenIds1);
            if (!interstitial.getAdUnitId().equals("")) {
                interstitial.loadAd(adRequest);
            }

        } catch (Exception e) {
            // Any exception from building or loading the ad closes the dialog so the screen is not
            // left covered.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }

    }

    private void showFacebookInterstitial() {
        progressDialog = new Dialog(AboutActivity.this, android.R.style.Theme_Translucent);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        // Not cancelable, so only the listener callbacks below or onDestroy can close it.
        progressDialog.setCancelable(false);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // These lookups work only after setContentView above has inflated the dialog layout; the
        // dots start at once so they animate while the ad loads.
        TextView txtPleaseWait = progressDialog.findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(Utils.font, Typeface.BOLD);

        DilatingDotsProgressBar progressBar = progressDialog.findViewById(R.id.progressBar);
        progressBar.showNow();

        progressDialog.show();

        // Created with the Facebook placement id from Utils and kept in the field so onDestroy can
        // destroy it.
        interstitialAd = new com.facebook.ads.InterstitialAd(AboutActivity.this, Utils.facebookInterstitialId);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A load error only closes the dialog; no retry is made and the screen stays
                // usable.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Checks that the ad still holds content and that the activity is in the
                // foreground before showing; otherwise it is never shown, since nothing else calls
                // show.
                if (interstitialAd.isAdLoaded()) {
                    if (canLoadAds) {
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // Loading is asynchronous; the listener above receives the outcome when it completes.
        interstitialAd.loadAd();

    }
}
