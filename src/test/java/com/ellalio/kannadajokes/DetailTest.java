/*
 * Drives DetailActivity opened on the second school joke. The first test checks that the last
 * dialog is closed, that the ad layout holds one view, and that the pager shows header, joke and
 * "2 of 2". It then checks that Copy puts the shown joke on the clipboard with a toast, and that
 * Share after paging left offers a plain-text send. The second test leaves before the looper idles
 * and requires destroying the activity to close the dialog still showing.
 */
package com.ellalio.kannadajokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.ellalio.kannadajokes.menu.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Test
    public void pagerShowsTheJokeCopiesSwipesAndShares() throws Exception {
        DetailActivity detail = App.start(App.tap(CategoryTest.school(), 2));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.adViewLayout)).getChildCount());
        String texts = App.texts(detail.findViewById(R.id.pager), new StringBuilder()).toString();
        // contains is used rather than equals because the pager also holds views of the
        // neighbouring page.
        assertTrue(texts, texts.contains("ಶಾಲೆ\n" + CategoryTest.SCHOOL[1] + "\n2 of 2\n"));

        detail.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CategoryTest.SCHOOL[1], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is checked exactly, along with the clipboard.
        assertEquals("Copy to Clipboard", ShadowToast.getTextOfLatestToast());

        ((ViewPager) detail.findViewById(R.id.pager)).arrowScroll(View.FOCUS_LEFT);
        // Idling lets the page change finish before Share reads which joke is current.
        App.idle();
        detail.findViewById(R.id.btnShare).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // SCHOOL[0] shows that Share uses the page now shown, not the one the activity opened on.
        assertEquals(CategoryTest.SCHOOL[0], send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leavingWhileTheInterstitialLoadsDismissesItsDialog() throws Exception {
        Intent intent = App.tap(CategoryTest.school(), 2);
        // Built step by step with no idle, so main-looper work posted during setup has not run yet
        // and the dialog is still open.
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).create().start().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Runs the whole teardown that leaving the screen would cause.
        detail.pause().stop().destroy();

        assertFalse(dialog.isShowing());
    }
}
