/*
 * Reaches home through the launcher, taps the drawer's second row, and starts the activity that
 * the tap asked for. It then checks the About screen's name and version texts.
 */
package com.ellalio.kannadajokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellalio.kannadajokes.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void drawerOpensAboutWithNameAndVersion() throws Exception {
        MainActivity home = App.home();
        ((RecyclerView) home.findViewById(R.id.fragment_navigation_drawer)).getChildAt(1).performClick();

        // getNextStartedActivity returns the intent that displayView(1) recorded.
        AboutActivity about = App.start(shadowOf(home).getNextStartedActivity());

        assertEquals("Kannada Jokes", ((TextView) about.findViewById(R.id.textView)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        // The most recent dialog must already be closed once About has been set up and idled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
