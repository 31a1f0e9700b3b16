/*
 * Opens the second home category and checks its header, its row count, the joke texts in database
 * order, and the intent that tapping a joke sends to DetailActivity. A separate test copies the
 * database and queries a menu_id that has no rows.
 */
package com.ellalio.kannadajokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellalio.kannadajokes.menu.DetailActivity;
import com.ellalio.kannadajokes.menu.MenuDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * The two joke titles expected for that category, in _id order.
     */
    static final String[] SCHOOL = {
            "ಟೀಚರ್: ನಿನ್ನೆ ಯಾಕೆ ಶಾಲೆಗೆ ಬರಲಿಲ್ಲ? ಗುಂಡ: ಮಳೆ ಬಂತು ಸಾರ್, ನಾನು ಬರಲಿಲ್ಲ!",
            "ಟೀಚರ್: ಸೂರ್ಯ ಯಾವ ದಿಕ್ಕಿನಲ್ಲಿ ಹುಟ್ಟುತ್ತಾನೆ? ಗುಂಡ: ನಾನು ಏಳುವಾಗ ಅವನು ಆಗಲೇ ಮೇಲಿರುತ್ತಾನೆ ಸಾರ್."};

    /** The second category, opened from the home list. */
    static MenuDetailActivity school() throws Exception {
        // Row 0 of the home list is a banner slot, so tap position 2 is the second category.
        return App.start(App.tap(App.home(), 2));
    }

    @Test
    public void categoryListsItsJokesInOrderAndOpensTheTappedOne() throws Exception {
        MenuDetailActivity category = school();
        RecyclerView list = (RecyclerView) category.findViewById(R.id.recycler_view);

        assertEquals("ಶಾಲೆ", ((TextView) category.findViewById(R.id.txtHeader)).getText().toString());
        // The adapter has one row more than the jokes; that extra row contributes no shown text,
        // as the next assertion requires.
        assertEquals(SCHOOL.length + 1, list.getAdapter().getItemCount());
        assertEquals(SCHOOL[0] + "\n" + SCHOOL[1] + "\n", App.texts(list, new StringBuilder()).toString());

        // Child 2 is the second joke, sent as currentIndex 1, the joke's zero-based index.
        Intent intent = App.tap(category, 2);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("currentIndex", -1));
        assertEquals("ಶಾಲೆ", intent.getStringExtra("name"));
    }

    @Test
    public void categoryWithoutRowsIsEmpty() throws Exception {
        DatabaseHelper databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Copied first, because getMenuDetail reads the copy and not the asset.
        databaseHelper.CopyDatabase();

        assertTrue(databaseHelper.getMenuDetail(99).isEmpty());
    }
}
