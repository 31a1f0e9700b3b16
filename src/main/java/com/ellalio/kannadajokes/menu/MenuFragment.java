/*
 * Builds the home menu screen from the string array R.array.menu, shown as a list with a Facebook
 * banner row at every seventh position, and opens MenuDetailActivity with the chosen entry's
 * 1-based number and title. onCreateView marks the drawer selection and copies the database
 * through DatabaseHelper.CopyDatabase. It then fills recyclerViewItems with titles and
 * LinearLayout placeholders via addBannerAds before handing that list to RecyclerViewAdapter.
 * Binding an empty banner row starts a loadBannerAds chain that attaches banners to later
 * placeholders ITEMS_PER_AD apart. Banners are tracked in adViews and destroyed in onDestroyView,
 * and a key listener on the root view resets the title and drawer selection when back is released.
 */
package com.ellalio.kannadajokes.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ellalio.kannadajokes.DatabaseHelper;
import com.ellalio.kannadajokes.FragmentDrawer;
import com.ellalio.kannadajokes.MainActivity;
import com.ellalio.kannadajokes.NavigationDrawerAdapter;
import com.ellalio.kannadajokes.R;
import com.ellalio.kannadajokes.Utils;
import com.ellalio.kannadajokes.ccontrol.TextDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuFragment extends Fragment{

    /**
     * Titles in array order; a title's index + 1 is the menu id sent to MenuDetailActivity.
     */
    private List<String> menuItems = new ArrayList<String>();

    /**
     * Seven-row spacing, so six titles sit between banner rows; addBannerAds, getItemViewType and
     * loadBannerAds must all agree on it.
     */
    public final int ITEMS_PER_AD = 7;

    // Menu titles with banner ad placeholders interleaved.
    private List<Object> recyclerViewItems = new ArrayList<>();

    // Every banner made by showFacebookAds, destroyed with the view so that none calls back later.
    private List<AdView> adViews = new ArrayList<>();

    public MenuFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        // Marks drawer entry 0 as selected and redraws the drawer list, both through static fields
        // of the drawer classes.
        NavigationDrawerAdapter.selectedItem=0;
        FragmentDrawer.adapter.notifyDataSetChanged();

        // A failure copying the database is printed and ignored, so the menu still shows; its
        // titles come from resources, not the database.
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
            databaseHelper.CopyDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Arrays.asList gives a fixed-size list backed by the array; this code only reads it.
        menuItems = Arrays.asList(getResources().getStringArray(R.array.menu));

        // The view is made again when the fragment comes back, so the list starts empty each time.
        recyclerViewItems.clear();
        recyclerViewItems.addAll(menuItems);

        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        addBannerAds();

        RecyclerView rv = rootView.findViewById(R.id.recycler_view);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(new RecyclerViewAdapter(getActivity(), recyclerViewItems));

        // The root view must be focusable and focused to receive the key events handled below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only when the back key is released; returning false leaves the event
                // unconsumed, so normal back handling still runs.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        MainActivity.setActionbarTitle(getString(R.string.nav_item_home));
                        // Selection goes to -1, which matches no list position.
                        NavigationDrawerAdapter.selectedItem = -1;
                    }
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        for (AdView adView : adViews) {
            adView.destroy();
        }
        // Cleared so the next view's list holds only its own banners and none is destroyed twice.
        adViews.clear();
        super.onDestroyView();
    }

    ////////////////////////////////////////////////////////////////////////////
    //BANNER ADS
    private void addBannerAds() {
        // The bound grows with each insert. With 10 titles: insert at 0 (size 11), at 7 (size 12),
        // then 14 > 12 stops, leaving banners at 0 and 7 and titles at 1–6 and 8–11.
        for (int i = 0; i <= recyclerViewItems.size(); i += ITEMS_PER_AD) {

            LinearLayout adLayout = new LinearLayout(getActivity());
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
        // Only multiples of ITEMS_PER_AD hold placeholders; any other index reaches a title String
        // and throws.
        if (!(item instanceof LinearLayout)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad" + " ad.");
        }

        // The listener below calls back with index + ITEMS_PER_AD, so placeholders 0, 7, 14… are
        // filled one after another.
        showFacebookAds((LinearLayout) item, index);
    }

    private void showFacebookAds(final LinearLayout adLayout, final int index) {
        AdView bannerAdView = new AdView(getActivity(), Utils.facebookBannerId, AdSize.BANNER_HEIGHT_50);

        adLayout.addView(bannerAdView);
        // Kept so onDestroyView can destroy it along with the view.
        adViews.add(bannerAdView);

        bannerAdView.setAdListener(new AbstractAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Failure and success both advance the chain, so one missing ad does not leave
                // later placeholders empty.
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

        bannerAdView.loadAd();
    }
    //BANNER ADS END
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Adapter that displays the menu entries with banner ads in between.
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
            // Every multiple of 7 is a banner row, matching addBannerAds: for 10 titles, rows 0
            // and 7.
            return (((position % ITEMS_PER_AD == 0) || (position == 0)) ? BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case MENU_ITEM_VIEW_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_menu, parent, false);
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
                    MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                    // Rows off the multiples of ITEMS_PER_AD hold String titles, so toString
                    // yields the title itself.
                    menuItemHolder.txtTitle.setText(recyclerViewItems.get(position).toString());

                    // The badge number is the title's 1-based place in menuItems, not the row
                    // position: row 8 follows banners at 0 and 7, holds the seventh title (index
                    // 6), and shows 7. With duplicate titles indexOf returns the first, so both
                    // show the same number.
                    int menuId = menuItems.indexOf(recyclerViewItems.get(position).toString())+1;
                    TextDrawable textDrawable = TextDrawable.builder()
                            .buildRound(menuId+"", getResources().getColor(R.color.colorPrimary));
                    menuItemHolder.imageView.setImageDrawable(textDrawable);

                    menuItemHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Recomputed from the position captured at bind time; the extras match
                            // what MenuDetailActivity reads ("menuId" as int, "name" as String).
                            int menuId = menuItems.indexOf(recyclerViewItems.get(position).toString())+1;

                            Intent intent = new Intent(getActivity(), MenuDetailActivity.class);
                            intent.putExtra("menuId", menuId);
                            intent.putExtra("name", recyclerViewItems.get(position).toString());

                            startActivityForResult(intent, 100);
                        }
                    });

                    Animation animation = AnimationUtils.loadAnimation(getActivity(), (position > 0 ? R.anim.up_from_bottom : R.anim.down_from_top));
                    menuItemHolder.linearLayout.startAnimation(animation);
                    break;
                case BANNER_AD_VIEW_TYPE:
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    // Only an empty container gets a banner, so a recycled holder keeps the one it
                    // has; passing 0 starts a loadBannerAds chain from the first placeholder.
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
         * The ViewHolder for a menu entry row in the {@link RecyclerView}.
         */
        public class MenuItemViewHolder extends RecyclerView.ViewHolder {

            private TextView txtTitle;
            private LinearLayout linearLayout;
            private ImageView imageView;

            MenuItemViewHolder(View view) {
                super(view);
                linearLayout = view.findViewById(R.id.linearLayout);
                txtTitle = view.findViewById(R.id.txtTitle);
                txtTitle.setTypeface(Utils.fontSub, Typeface.NORMAL);
                txtTitle.setSingleLine(true);
                txtTitle.setSelected(true);
                txtTitle.setEllipsize(TextUtils.TruncateAt.END);

                imageView=view.findViewById(R.id.imageView);
                // Square badge one sixth of Utils.screenWidth, e.g. 1080 gives 180.
                imageView.getLayoutParams().height = Utils.screenWidth/6;
                imageView.getLayoutParams().width = Utils.screenWidth/6;
            }
        }
    }


    /**
     * ListView adapter over the bare titles with no banner rows, so position + 1 equals the menu
     * id the RecyclerView adapter computes for unique titles.
     */
    private class MenuAdapter extends BaseAdapter {
        private int lastPosition;

        MenuAdapter() {
            lastPosition = 0;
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
            final ViewHolder viewHolder;

            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.list_item_menu, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.linearLayout = convertView.findViewById(R.id.linearLayout);
                viewHolder.imageView = convertView.findViewById(R.id.imageView);
                viewHolder.imageView.getLayoutParams().width = Utils.screenWidth / 6;
                viewHolder.imageView.getLayoutParams().height = Utils.screenWidth / 6;
                viewHolder.txtTitle = convertView.findViewById(R.id.txtTitle);
                viewHolder.txtTitle.setTypeface(Utils.font, Typeface.NORMAL);
                viewHolder.txtTitle.setSingleLine(true);
                viewHolder.txtTitle.setSelected(true);
                // Unlike the RecyclerView rows, long titles scroll as a marquee here, which relies
                // on the setSelected call above.
                viewHolder.txtTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            viewHolder.txtTitle.setText(menuItems.get(position));
            TextDrawable textDrawable = TextDrawable.builder()
                    .buildRound((position + 1) + "", getResources().getColor(R.color.colorPrimary));
            viewHolder.imageView.setImageDrawable(textDrawable);

            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MenuDetailActivity.class);
                    intent.putExtra("menuId", position+1);
                    intent.putExtra("name", menuItems.get(position));

                    startActivityForResult(intent, 100);
                }
            });
            // Rows past the last one shown slide up, others drop from the top; e.g. 4 after 2
            // slides up, then 1 drops down. Position 0 never updates lastPosition.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), (position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top));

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
        private ImageView imageView;
        private LinearLayout linearLayout;
        private TextView txtTitle;
    }
}
