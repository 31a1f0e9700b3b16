/*
 * Binds each label to a nav_drawer_row and gives the row at the static selectedItem the accent
 * background. A tap on a row calls MainActivity.displayView with that row's position. selectedItem
 * is shared by all instances, and a change to it shows only when rows are bound again.
 */
package com.ellalio.kannadajokes;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The drawer's rows. The row at selectedItem shows in the accent colour; -1 selects none.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    /**
     * Starts at 0, so the home row is highlighted. HomeTest expects -1 after back is pressed on
     * the home list.
     */
    public static int selectedItem = 0;

    private final MainActivity activity;
    private final String[] titles;

    public NavigationDrawerAdapter(MainActivity activity, String[] titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(titles[position]);
        // Every other row is set to transparent explicitly, so a recycled row drops a highlight it
        // had before.
        holder.title.setBackgroundColor(position == selectedItem ? activity.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, which holds because the titles array
                // never changes after construction.
                activity.displayView(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
