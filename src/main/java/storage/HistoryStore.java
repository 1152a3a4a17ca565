/*
 * Loads and saves the list of finished download file names as JSON in history.json, in the app's
 * files directory, using Gson. A missing or empty file leaves an empty list. The download service
 * inserts each finished name at index 0 and saves, which is why the list reads newest first.
 */
package storage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Finished downloads as "name.ext" file names, newest first, kept as JSON in an app-private file.
 */
public class HistoryStore {
    public List<String> items = new ArrayList<String>();

    public static HistoryStore load(Context context) {
        HistoryStore store = new HistoryStore();
        File file = new File(context.getFilesDir(), "history.json");
        if (!file.exists())
            return store;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            List<String> items = new Gson().fromJson(reader, new TypeToken<ArrayList<String>>() {}.getType());
            // Gson gives null for empty content; in that case the default empty list is kept.
            if (items != null)
                store.items = items;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return store;
    }

    /**
     * Rewrites the whole file from items, so changes made to the list reach disk only through this
     * call.
     */
    public void save(Context context) {
        File file = new File(context.getFilesDir(), "history.json");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(items, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
