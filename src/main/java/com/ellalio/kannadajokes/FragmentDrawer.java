/*
 * Inflates the drawer's RecyclerView and fills it with the nav_drawer_labels strings through a
 * NavigationDrawerAdapter, whose rows call back into MainActivity.displayView.
 */
package com.ellalio.kannadajokes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The navigation drawer's list of entries.
 */
public class FragmentDrawer extends Fragment {
    /**
     * Replaced with a new adapter each time the view is made, so it refers to the latest drawer
     * list.
     */
    public static NavigationDrawerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView drawerList = (RecyclerView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The cast means the fragment only works inside MainActivity; any other host throws
        // ClassCastException.
        adapter = new NavigationDrawerAdapter((MainActivity) getActivity(), getResources().getStringArray(R.array.nav_drawer_labels));
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        drawerList.setAdapter(adapter);
        return drawerList;
    }
}
