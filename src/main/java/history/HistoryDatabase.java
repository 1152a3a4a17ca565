/*
 * Opens or creates history.db at version 1 and keeps a writable handle open from construction.
 * onCreate makes the visited_pages table with three text columns: title, link and time.
 */
package history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Recent history of visited pages, table visited_pages(title, link, time).
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public HistoryDatabase(Context context) {
        super(context, "history.db", null, 1);
        // On first use, getWritableDatabase runs onCreate, on the thread that constructs this
        // object.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE visited_pages (title TEXT, link TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
