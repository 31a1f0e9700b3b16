/*
 * Sets the toolbar as the action bar, links it to the drawer with a toggle, and shows MenuFragment
 * in container_body on a first start. displayView is the route for drawer entries: 0 puts in a new
 * MenuFragment with the home title, and any other position starts AboutActivity. The action bar
 * sits in a static field so that setActionbarTitle works without an instance.
 */
package com.ellalio.kannadajokes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ellalio.kannadajokes.about.AboutActivity;
import com.ellalio.kannadajokes.menu.MenuFragment;

/**
 * The home screen: the toolbar, the navigation drawer (FragmentDrawer) and the categories
 * (MenuFragment).
 */
public class MainActivity extends AppCompatActivity {
    private static ActionBar actionBar;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FragmentDrawer, and so FragmentDrawer.adapter, is made here, before MenuFragment.
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This is read after setSupportActionBar, so it is the toolbar's bar. setActionbarTitle
        // throws NullPointerException if it is called before any MainActivity reaches this line.
        actionBar = getSupportActionBar();

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the toggle's icon match the drawer's current open or closed state.
        drawerToggle.syncState();

        // When the activity is recreated, savedInstanceState is non-null and the fragment manager
        // restores the shown fragment, so only a first start calls displayView(0).
        if (savedInstanceState == null) {
            displayView(0);
        }
    }

    public static void setActionbarTitle(String title) {
        actionBar.setTitle(title);
    }

    /*
     * opening a drawer entry: 0 is home, 1 is about
     */
    public void displayView(int position) {
        // The drawer is closed for every position, so it is shut when the user returns from About.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (position == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new MenuFragment()).commit();
            setActionbarTitle(getString(R.string.nav_item_home));
        } else {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }
}
