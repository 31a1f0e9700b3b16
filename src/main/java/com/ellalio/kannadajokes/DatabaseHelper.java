/*
 * Copies the bundled jokes.db asset over the app's database file, then reads one category's joke
 * titles from that copy with a read-only SQLite query. CopyDatabase has to run before
 * getMenuDetail, because the query opens the file at getDatabasePath and not the asset. Each
 * getMenuDetail call opens and closes its own connection, so no database handle is kept between
 * calls.
 */
package com.ellalio.kannadajokes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellalio.kannadajokes.menu.MenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The jokes database bundled in assets: copied to the app's database path, then read.
 */
public class DatabaseHelper {
    private static final String DB_NAME = "jokes.db";

    private Context context;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    /*
     * copying the bundled database over the app's copy
     */
    public void CopyDatabase() throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        // On a fresh install the databases folder may not exist yet, and FileOutputStream cannot
        // create the file without it.
        dbFile.getParentFile().mkdirs();

        InputStream input = context.getAssets().open(DB_NAME);
        // FileOutputStream truncates an existing file, so every call replaces the whole copy with
        // the asset.
        OutputStream output = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = input.read(buffer)) > 0) {
                // Only length bytes are written, because the last read usually fills part of the
                // buffer: a 10000-byte asset goes out as 4096, 4096 and 1808.
                output.write(buffer, 0, length);
            }
        } finally {
            input.close();
            output.close();
        }
    }

    /*
     * the jokes of one category, menuId being its 1-based position in R.array.menu
     */
    public List<MenuItem> getMenuDetail(int menuId) {
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // A menu_id with no rows gives an empty list, not an error. ORDER BY _id keeps the jokes
        // in table order, so list positions match row order.
        Cursor cursor = db.rawQuery("SELECT title FROM jokes WHERE menu_id = ? ORDER BY _id", new String[]{String.valueOf(menuId)});
        while (cursor.moveToNext()) {
            menuItems.add(new MenuItem(cursor.getString(0)));
        }
        cursor.close();
        db.close();
        return menuItems;
    }
}
