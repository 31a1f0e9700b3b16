/*
 * Shows the entries of one menu, read from the database by the id passed in the intent, as a
 * scrolling list with a banner row before every five entries, and opens DetailActivity when an
 * entry is tapped. onCreate fills the static menuItems and copies it into recyclerViewItems.
 * addBannerAds then inserts LinearLayout placeholders so that every multiple of ITEMS_PER_AD holds
 * one, the same rule RecyclerViewAdapter.getItemViewType uses to pick row types. Binding an empty
 * banner row calls showFacebookAds, whose listener walks loadBannerAds forward through the
 * placeholders one ITEMS_PER_AD step at a time. Every Facebook banner created is kept in adViews
 * and destroyed in onDestroy.
 */
package com.ellalio.kannadajokes.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ellalio.kannadajokes.DatabaseHelper;
import com.ellalio.kannadajokes.R;
import com.ellalio.kannadajokes.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuDetailActivity extends AppCompatActivity {

    /**
     * Public and static, so it holds the list most recently loaded by any instance. The click
     * handler sends indexes into this list, not adapter positions.
     */
    public static List<MenuItem> menuItems = new ArrayList<MenuItem>();
    /**
     * Filled from the intent in onCreate; name is also shown in the header and forwarded to
     * DetailActivity.
     */
    private int menuId = 0;
    private String name = "";

    /**
     * Spacing of banner rows: addBannerAds, getItemViewType and the loadBannerAds chain must all
     * use this same value, or a banner index would land on a MenuItem and loadBannerAds would
     * throw.
     */
    public final int ITEMS_PER_AD = 6;

    // Menu items with banner ad placeholders interleaved.
    private List<Object> recyclerViewItems = new ArrayList<>();

    // Every banner made by showFacebookAds, destroyed with this activity so that none calls back later.
    private List<com.facebook.ads.AdView> adViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_detail);


        // Both extras are read only when "menuId" is present; otherwise menuId stays 0 and name
        // stays empty, and getMenuDetail is asked for id 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            if (bundle.containsKey("menuId")) {
                menuId = bundle.getInt("menuId");
                name = bundle.getString("name");
            }

        TextView txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setTypeface(Utils.font, Typeface.NORMAL);
        txtHeader.setText(name);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // A tap anywhere on the toolbar, not only on the navigation icon, closes the screen.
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

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        // Replaces the shared static list, so code reading MenuDetailActivity.menuItems sees this
        // menu's entries from here on.
        menuItems = databaseHelper.getMenuDetail(menuId);

        // Entries must be copied before addBannerAds runs, because the placeholder loop's bound
        // depends on the list size.
        recyclerViewItems.addAll(menuItems);

        addBannerAds();

        RecyclerView rv = this.findViewById(R.id.recycler_view);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object, so placeholders and entries share one index space
        // with loadBannerAds.
        rv.setAdapter(new RecyclerViewAdapter(this, recyclerViewItems));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys every banner before the activity is torn down, including those attached to
        // placeholders by the loadBannerAds chain.
        for (com.facebook.ads.AdView adView : adViews) {
            adView.destroy();
        }
        super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////////
    //BANNER ADS
    // Inserts an ad placeholder at every ITEMS_PER_AD-th position.
    private void addBannerAds() {
        // The bound is re-read after each insert. With 10 entries: insert at 0 (size 11), at 6
        // (size 12), at 12 (size 13), then 18 > 13 stops, leaving placeholders at 0, 6 and 12.
        // With no entries a single placeholder is added at 0.
        for (int i = 0; i <= recyclerViewItems.size(); i += ITEMS_PER_AD) {
            LinearLayout adLayout = new LinearLayout(this);
            // Inserting at i shifts everything after it by one, so stepping i by ITEMS_PER_AD
            // keeps each placeholder on a multiple of ITEMS_PER_AD.
            recyclerViewItems.add(i, adLayout);
        }
    }

    /**
     * Sets up and loads the banner ads.
     */
    private void loadBannerAds(int index) {
        // Ends the chain once index passes the last row.
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        // Only placeholder slots are expected here; an index that is not a multiple of
        // ITEMS_PER_AD reaches a MenuItem and throws.
        if (!(item instanceof LinearLayout)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad"
                    + " ad.");
        }

        // The new banner's listener calls back here with index + ITEMS_PER_AD, so one call loads
        // each later placeholder in turn, e.g. 0, 6, 12.
        showFacebookAds((LinearLayout) item, index);

    }

    /**
     * AdMob banner loader with the same chaining as showFacebookAds: whether the ad loads or
     * fails, the listener moves on to the next placeholder. The unit id comes from
     * Utils.bannerIds2 with spaces removed, and loadAd runs only when that id is not empty. Any
     * exception while building or loading is printed and dropped, which also ends the chain at
     * this index.
     */
    private void showAdmobAds(LinearLayout adLayout, final int index) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdListener adListener = new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loadBannerAds(index + ITEMS_PER_AD);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    loadBannerAds(index + ITEMS_PER_AD);
                }
            };

            AdView bannerAdView = new AdView(this);
            bannerAdView.setAdSize(AdSize.SMART_BANNER);
            bannerAdView.setAdUnitId(Utils.bannerIds2.replace(" ", ""));

            adLayout.addView(bannerAdView);
            if (!bannerAdView.getAdUnitId().equals(""))
                bannerAdView.loadAd(adRequest);
            bannerAdView.setAdListener(adListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFacebookAds(final LinearLayout adLayout, final int index) {
        // Each call makes a new 50dp-high Facebook banner using the id in Utils.facebookBannerId.
        com.facebook.ads.AdView bannerAdView = new com.facebook.ads.AdView(this, Utils.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        adLayout.addView(bannerAdView);
        // Recorded so onDestroy can destroy it.
        adViews.add(bannerAdView);

        bannerAdView.setAdListener(new AbstractAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Failure and success both advance the chain, so a banner that does not load does
                // not stop later placeholders from getting theirs.
                loadBannerAds(index + ITEMS_PER_AD);
                super.onError(ad, error);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadBannerAds(index + ITEMS_PER_AD);
                super.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);
            }
        });

        // Loading starts only after the listener is set, so the load or error callback reaches it.
        bannerAdView.loadAd();
    }
    //BANNER ADS END
    ////////////////////////////////////////////////////////////////////////////


    /**
     * Adapter that displays the menu items with banner ads in between.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context context;
        private final List<Object> recyclerViewItems;
        private static final int MENU_ITEM_VIEW_TYPE = 0;
        private static final int BANNER_AD_VIEW_TYPE = 1;

        public RecyclerViewAdapter(Context context, List<Object> recyclerViewItems) {
            this.context = context;
            this.recyclerViewItems = recyclerViewItems;
        }

        @Override
        public int getItemCount() {
            return recyclerViewItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type follows position alone: every multiple of ITEMS_PER_AD is a banner row,
            // matching where addBannerAds put placeholders.
            return (((position % ITEMS_PER_AD == 0) || (position == 0)) ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case MENU_ITEM_VIEW_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_menu_detail, parent, false);
                    return new MenuItemViewHolder(view);
                case BANNER_AD_VIEW_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
                    return new AdViewHolder(view);
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_menu, parent, false);
                    return new MenuItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            switch (getItemViewType(position)) {
                case MENU_ITEM_VIEW_TYPE:
                    final MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                    // The cast holds because positions off the multiples of ITEMS_PER_AD contain
                    // MenuItem objects copied from menuItems.
                    final MenuItem menuItem = ((MenuItem) recyclerViewItems.get(position));

                    menuItemHolder.txtTitle.setText(menuItem.getTitle());
                    menuItemHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MenuDetailActivity.this, DetailActivity.class);
                            // Sends the entry's index in menuItems, not the adapter position,
                            // since the adapter counts banner rows: position 7 follows
                            // placeholders at 0 and 6, so it is index 5. indexOf picks the first
                            // element equal to menuItem.
                            intent.putExtra("currentIndex", menuItems.indexOf(menuItem));
                            intent.putExtra("name", name);
                            startActivityForResult(intent, 100);
                        }
                    });

                    Animation animation = AnimationUtils.loadAnimation(MenuDetailActivity.this, (position > 0 ? R.anim.up_from_bottom : R.anim.down_from_top));
                    menuItemHolder.linearLayout.startAnimation(animation);
                    break;
                case BANNER_AD_VIEW_TYPE:
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    // A recycled holder that already has a banner keeps it; only an empty
                    // container gets a new ad, so rebinding on scroll does not pile up banners.
                    // Passing 0 starts a loadBannerAds chain from the first placeholder.
                    if (adViewHolder.adViewLayout.getChildAt(0) == null) {
                        showFacebookAds(adViewHolder.adViewLayout, 0);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * The {@link RecyclerView.ViewHolder} for banner ads that appear in the {@link
         * RecyclerView}.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout adViewLayout;

            AdViewHolder(View view) {
                super(view);
                adViewLayout = view.findViewById(R.id.adViewLayout);
            }
        }

        /**
         * The ViewHolder for a menu item row in the {@link RecyclerView}.
         */
        public class MenuItemViewHolder extends RecyclerView.ViewHolder {

            private TextView txtTitle;
            private LinearLayout linearLayout;

            MenuItemViewHolder(View view) {
                super(view);
                linearLayout = view.findViewById(R.id.linearLayout);
                txtTitle = view.findViewById(R.id.txtTitle);
                // Styles the title once per holder: Utils.fontSub, one line, cut with an ellipsis
                // at the end.
                txtTitle.setTypeface(Utils.fontSub, Typeface.NORMAL);
                txtTitle.setSingleLine(true);
                txtTitle.setSelected(true);
                txtTitle.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }


    /**
     * ListView adapter over menuItems directly, with no banner rows, so the position it sends as
     * currentIndex is already an index into menuItems.
     */
    private class MenuAdapter extends BaseAdapter {
        /**
         * Last nonzero position shown; getView compares against it to choose the slide direction.
         */
        private int lastPosition = 0;

        MenuAdapter() {
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // New rows are inflated and their views cached in a ViewHolder tag; recycled rows
            // reuse that tag instead of looking the views up again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_menu_detail, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.linearLayout = convertView.findViewById(R.id.linearLayout);
                viewHolder.txtTitle = convertView.findViewById(R.id.txtTitle);
                viewHolder.txtTitle.setTypeface(Utils.font, Typeface.NORMAL);
                viewHolder.txtTitle.setSingleLine(true);
                viewHolder.txtTitle.setSelected(true);
                viewHolder.txtTitle.setEllipsize(TextUtils.TruncateAt.END);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txtTitle.setText(menuItems.get(position).getTitle());
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MenuDetailActivity.this, DetailActivity.class);
                    intent.putExtra("currentIndex", position);
                    intent.putExtra("name", name);
                    startActivityForResult(intent, 100);
                }
            });

            // Rows past the last one shown slide up from the bottom, others drop from the top:
            // showing 5 after 3 slides up, then 2 drops down and lastPosition becomes 2. Position
            // 0 never updates lastPosition.
            Animation animation = AnimationUtils.loadAnimation(MenuDetailActivity.this, (position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top));

            convertView.startAnimation(animation);
            if (position != 0)
                lastPosition = position;

            return convertView;
        }
    }


    /**
     * Row views cached as the row's tag by MenuAdapter.getView.
     */
    private class ViewHolder {
        private TextView txtTitle;
        private LinearLayout linearLayout;
    }
}
