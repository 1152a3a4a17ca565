/*
 * Keeps the fragment in step with its WebView: loading progress drives the fragment's progress
 * bar. Each received title clears the found-video list (unless the fragment's url contains
 * "instagram"), shows the videos window and records the page in the visited_pages history table.
 */
package app.download.ui;

import android.content.ContentValues;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import history.HistoryDatabase;

public final class BrowserChromeClient extends WebChromeClient {
    public final DownloadFragment browser;


    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        browser.loadingProgress.setProgress(newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (browser.url.contains("instagram")){
            Log.d("TAG", "onReceivedTitle: ");
        }else {
            FoundVideoList list = browser.videoList;
            // Removes from the front once per original item, so the list is empty before the
            // adapter is told to redraw.
            for (int i = list.items.size(); i > 0; i--){
                list.items.remove(0);
            }
            Objects.requireNonNull((FoundVideoList.VideoAdapter) list.recyclerView.getAdapter());
            list.recyclerView.getAdapter().notifyDataSetChanged();
        }
        browser.showVideosWindow();

        String url = view.getUrl();
        Log.d("chk", "onReceivedTitle: "+url);
        Log.d("chk", "onReceivedTitle: "+url);
        HistoryDatabase myDb = new HistoryDatabase(browser.getContext());
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("link", url);
        contentValues.put("time", new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault()).format(Calendar.getInstance().getTime()));

        // Works as an upsert keyed on link: an update that touches no rows falls back to an
        // insert, so revisiting a page refreshes its title and time instead of adding a second
        // row.
        if(myDb.database.update("visited_pages", contentValues, "link = ?", new String[]{String.valueOf(url)}) <= 0){
            myDb.database.insert("visited_pages", null, contentValues);
        }
    }

    public BrowserChromeClient(DownloadFragment browser) {
        super();
        this.browser = browser;
    }
}
