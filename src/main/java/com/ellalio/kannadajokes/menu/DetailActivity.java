/*
 * Shows the entries of MenuDetailActivity.menuItems as swipeable pages, starting at the index
 * passed in the launching intent, with copy and share buttons that act on whichever page is
 * current. onCreate also puts up a banner and starts a Facebook interstitial behind a
 * non-cancellable progress dialog. The pause, stop, resume and restart callbacks toggle
 * canLoadAds, so an interstitial that finishes loading while the activity is in the background is
 * not shown. The progressDialog field is shared by both interstitial methods; ad listener
 * callbacks, a setup failure or onDestroy dismiss it.
 */
package com.ellalio.kannadajokes.menu;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class DetailActivity extends AppCompatActivity {

    /**
     * Kept as a field because the copy and share handlers read its current item to find the entry
     * to act on.
     */
    private ViewPager mViewPager;

    /**
     * Starting page; it stays 0 when the intent has no "currentIndex" extra.
     */
    private int currentIndex = 0;
    /**
     * Read only together with currentIndex, so it stays null when that key is absent; it labels
     * the header and every page title.
     */
    private String name;

    /**
     * Counts page inflations in a cycle: instantiateItem increments it and resets it to 0 on
     * reaching 7.
     */
    private int adsIndex = 0;
    /**
     * True while the activity is in the foreground; both interstitial listeners check it before
     * calling show().
     */
    private boolean canLoadAds = true;

    // The progress dialog and the interstitial that are loading; both go with this activity.
    private Dialog progressDialog;
    /**
     * Held as a field so that onAdLoaded can test isAdLoaded() and onDestroy can release it.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Bundle extras = getIntent().getExtras();
        // name is read only inside this check, so an intent carrying a name but no currentIndex
        // leaves both fields at their defaults.
        if (extras != null && extras.containsKey("currentIndex")) {
            currentIndex = extras.getInt("currentIndex");
            name = extras.getString("name");
        }


        TextView txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setTypeface(Utils.font , Typeface.NORMAL);
        txtHeader.setText(name);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // Tapping anywhere on the toolbar closes the screen, the same as the navigation icon
        // below.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        LinearLayout adViewLayout = findViewById(R.id.adViewLayout);
        FacebookAds.showBannerAds(adViewLayout, DetailActivity.this);

        showFacebookInterstitial();

        mViewPager = findViewById(R.id.pager);
        PageViewAdapter pageViewAdapter = new PageViewAdapter(DetailActivity.this);
        mViewPager.setAdapter(pageViewAdapter);
        // This runs after setAdapter, so the index is resolved against the adapter's count, which
        // is menuItems.size().
        mViewPager.setCurrentItem(currentIndex);
        // Fade pages out as they move away from the center
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void transformPage(View view, float position) {
                // For example, a page at position 0.3 gets alpha 0.7, while pages one full width
                // or more off-center are fully transparent.
                if (position <= -1.0F || position >= 1.0F) {
                    view.setAlpha(0.0F);
                } else if (position == 0.0F) {
                    view.setAlpha(1.0F);
                } else {
                    view.setAlpha(1.0F - Math.abs(position));
                }
            }
        });


        TextView btnCopy = findViewById(R.id.btnCopy);
        btnCopy.setTypeface(Utils.font);
        // The height is integer-divided from the screen height, e.g. 1920 / 13 = 147 px; it is the
        // same for both buttons.
        btnCopy.getLayoutParams().height = Utils.screenHeight / 13;
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is looked up again at tap time, so it reflects the page showing now
                // rather than the page the screen opened on.
                String text = MenuDetailActivity.menuItems.get(mViewPager.getCurrentItem()).getTitle();
                try {
                    // Below Honeycomb only the older android.text clipboard exists; newer devices
                    // get a ClipData labelled "msg text".
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) DetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text);
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) DetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("msg text", text);
                        clipboard.setPrimaryClip(clip);
                    }

                    Toast.makeText(getApplicationContext(), "Copy to Clipboard", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // On any failure the trace is printed and no toast appears, so the user gets
                    // no confirmation.
                    e.printStackTrace();
                }
            }
        });

        TextView btnShare = findViewById(R.id.btnShare);
        btnShare.setTypeface(Utils.font);
        btnShare.getLayoutParams().height = Utils.screenHeight / 13;
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = MenuDetailActivity.menuItems.get(mViewPager.getCurrentItem()).getTitle();
                // The same text is sent as both subject and body, and the chooser lets the user
                // pick the target app every time.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, text);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                DetailActivity.this.startActivity(Intent.createChooser(sendIntent, "Share With"));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so back behaves exactly like the toolbar
        // taps.
        finish();
    }

    /**
     * Builds one page per entry of menuItems, using the inflated view itself as the key object the
     * pager tracks.
     */
    private class PageViewAdapter extends PagerAdapter {
        private Context context;
        LayoutInflater inflater;

        PageViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return MenuDetailActivity.menuItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view as the key, so identity comparison is
            // enough; the cast assumes the root of viewpager_item is a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The inflater is looked up again on every call and overwrites the field each time.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

            TextView txtMessage = itemView.findViewById(R.id.txtMessage);
            txtMessage.setText(MenuDetailActivity.menuItems.get(position).getTitle());
            txtMessage.setTypeface(Utils.fontSub, Typeface.NORMAL);

            TextView txtTitle = itemView.findViewById(R.id.txtTitle);
            txtTitle.setText(name);
            txtTitle.setTypeface(Utils.fontSub, Typeface.BOLD);

            TextView txtNote = itemView.findViewById(R.id.txtNote);
            txtNote.setText("<< Swipe Page for Next and Previous >>");
            txtNote.setTypeface(Utils.font, Typeface.BOLD);

            TextView txtCount = itemView.findViewById(R.id.txtCount);
            // Counter is one-based, e.g. position 4 in a list of 20 reads "5 of 20".
            txtCount.setText((position + 1) + " of " + MenuDetailActivity.menuItems.size());
            txtCount.setTypeface(Utils.font, Typeface.BOLD);
            // Across successive inflations the counter runs 1 through 6, then the seventh
            // inflation brings it back to 0.
            adsIndex += 1;

            if (adsIndex == 7) {
                adsIndex = 0;
            }

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((RelativeLayout) object);

        }
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity that owns it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (interstitialAd != null) {
            // Releases the Facebook interstitial; a load still in flight will then not reach its
            // listener.
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // onPause already clears the flag; clearing it again here keeps it false for the whole
        // time the activity is stopped.
        canLoadAds = false;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // onResume follows onRestart and also sets the flag, so this assignment is repeated
        // immediately.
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

    /**
     * Same dialog-then-load pattern as showFacebookInterstitial, but for an AdMob interstitial
     * whose ad unit comes from Utils.fullScreenIds1.
     */
    private void showInterstitialAds() {

        progressDialog = new Dialog(DetailActivity.this, android.R.style.Theme_Translucent);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        // The dialog cannot be cancelled by the user. Only the ad callbacks, the catch block or
        // onDestroy dismiss it.
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        progressDialog.show();

        try {

            final AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAd interstitial = new InterstitialAd(DetailActivity.this);
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    // Every callback dismisses the dialog if it is still up; only this one may
                    // show the ad, and only if it is loaded and the activity is in the foreground.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (interstitial.isLoaded() && canLoadAds) {
                        interstitial.show();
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
            interstitial.setAdUnitId(Utils.fullScreenIds1);

            // With an empty ad unit id no request is sent, so none of the listener callbacks run.
            if (!interstitial.getAdUnitId().equals("")) {
                interstitial.loadAd(adRequest);
            }

        } catch (Exception e) {
            // Any exception while setting up the ad dismisses the dialog here so the screen is not
            // left covered.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    private void showFacebookInterstitial() {
       // Overwrites any earlier dialog reference; from now on the listeners and onDestroy act on
       // this instance only.
       progressDialog = new Dialog(DetailActivity.this, android.R.style.Theme_Translucent);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // These lookups succeed only because setContentView above has already inflated the dialog
        // layout.
        TextView txtPleaseWait = progressDialog.findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(Utils.font, Typeface.BOLD);
        DilatingDotsProgressBar dilatingDotsProgressBar = progressDialog.findViewById(R.id.progressBar);
        dilatingDotsProgressBar.showNow();

        // The dialog is shown before loadAd, so it covers the screen until a listener callback or
        // onDestroy dismisses it.
        progressDialog.show();

        // The ad is stored in the field so that the listener below and onDestroy refer to this
        // same instance.
        interstitialAd = new com.facebook.ads.InterstitialAd(DetailActivity.this, Utils.facebookInterstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Each Facebook callback dismisses the dialog if it is still showing, so whichever
                // event arrives first uncovers the screen.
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

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The dialog is closed before deciding whether to show; if canLoadAds is false the
                // loaded ad is simply dropped and nothing retries it.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Show the ad when it's done loading.
                if (interstitialAd.isAdLoaded() && canLoadAds) {
                    interstitialAd.show();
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

        // Loading is asynchronous; the outcome arrives only through the listener set above, which
        // is why the listener is attached first.
        interstitialAd.loadAd();
    }

}
