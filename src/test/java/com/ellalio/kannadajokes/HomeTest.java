/*
 * Runs four checks on MainActivity reached through the launcher. The list shows a banner slot
 * followed by every menu title, and it keeps the same row count after MenuFragment is detached and
 * attached again. Tapping row 2 sends MenuDetailActivity the 1-based menuId 2 and the second
 * title. A back key on the list restores the home title and sets
 * NavigationDrawerAdapter.selectedItem to -1.
 */
package com.ellalio.kannadajokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.ellalio.kannadajokes.menu.MenuDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeListsEveryCategoryAfterABannerSlot() throws Exception {
        MainActivity home = App.home();
        String[] menu = home.getResources().getStringArray(R.array.menu);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);

        // The extra row is the banner slot at position 0, checked on the next line.
        assertEquals(menu.length + 1, list.getAdapter().getItemCount());
        assertEquals(R.id.adViewLayout, list.getChildAt(0).getId());
        String texts = App.texts(list, new StringBuilder()).toString();
        for (String title : menu) {
            // The title must be followed by a line end, which stops a title being matched inside a
            // longer text that does not end there.
            assertTrue(title, texts.contains(title + "\n"));
        }
    }

    @Test
    public void listIsBuiltOnceWhenItsViewIsMadeAgain() throws Exception {
        MainActivity home = App.home();
        FragmentManager fragments = home.getSupportFragmentManager();
        Fragment menu = fragments.findFragmentById(R.id.container_body);

        // commitNow runs both transactions at once, so onCreateView runs again before the count is
        // read. A list that added its rows on every view creation would show twice as many.
        fragments.beginTransaction().detach(menu).commitNow();
        fragments.beginTransaction().attach(menu).commitNow();

        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        assertEquals(home.getResources().getStringArray(R.array.menu).length + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingTheSecondCategoryOpensItWithIdAndName() throws Exception {
        MainActivity home = App.home();

        // Position 2 skips the banner, so it is the second category: menuId 2 and name menu[1].
        Intent intent = App.tap(home, 2);
        assertEquals(MenuDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("menuId", 0));
        assertEquals(home.getResources().getStringArray(R.array.menu)[1], intent.getStringExtra("name"));
    }

    @Test
    public void backOnTheListRestoresTheHomeTitleAndClearsTheDrawer() throws Exception {
        MainActivity home = App.home();
        // The title is changed first, so the check below proves back set it again.
        home.getSupportActionBar().setTitle("other");

        // A single ACTION_UP back key event, sent straight to the activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(home.getString(R.string.nav_item_home), home.getSupportActionBar().getTitle());
        assertEquals(-1, NavigationDrawerAdapter.selectedItem);
    }
}
