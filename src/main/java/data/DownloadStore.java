/*
 * Holds the pending download queue in memory as a list of DownloadItem and mirrors it to
 * downloads.json in the app's files directory using Gson. load builds a store and fills it through
 * reload. add only appends to the list, so a caller must call save to keep the change. save
 * rewrites the whole file from the list. The download service wraps load and save in a lock on
 * DownloadStore.class.
 */
package data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.download.model.DownloadItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

/**
 * The queue of pending downloads, kept as JSON in an app-private file. The head is the one being
 * downloaded.
 */
public class DownloadStore {
    public ArrayList<DownloadItem> downloads = new ArrayList<DownloadItem>();

    public static DownloadStore load(Context context) {
        DownloadStore store = new DownloadStore();
        store.reload(context);
        return store;
    }

    /**
     * Refills the same list object, so holders of downloads see the file's content.
     */
    public void reload(Context context) {
        // The list is cleared first, so a missing file or a failed read leaves it empty rather
        // than holding stale items.
        downloads.clear();
        File file = new File(context.getFilesDir(), "downloads.json");
        if (!file.exists())
            return;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DownloadItem objects instead of plain maps.
            ArrayList<DownloadItem> items = new Gson().fromJson(reader, new TypeToken<ArrayList<DownloadItem>>() {}.getType());
            // Gson returns null for an empty file, and this check then leaves the list empty.
            if (items != null)
                downloads.addAll(items);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the item to the end of the queue, so it is downloaded after every item already
     * queued.
     */
    public void add(String size, String type, String link, String name, String page, boolean chunked, String website) {
        DownloadItem item = new DownloadItem();
        item.size = size;
        item.type = type;
        item.link = link;
        item.name = name;
        item.page = page;
        item.chunked = chunked;
        item.website = website;
        downloads.add(item);
    }

    public void save(Context context) {
        File file = new File(context.getFilesDir(), "downloads.json");
        // Opening the FileOutputStream this way truncates the file, so each save writes the
        // complete current list.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(downloads, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public DownloadItem getTopVideo() {
        if (downloads.isEmpty())
            return null;
        // Index 0 is the item currently being downloaded.
        return downloads.get(0);
    }
}
