/*
 * Checks the URL typed into a dialog against the chosen source before starting a search. It copies
 * the text into the activity's search field. It then tests sourceName against a list of source
 * names in order and, for the first one it contains, looks for that site's markers in the URL as
 * substrings. A match usually runs performSearch and closes the search dialog; Twitter instead
 * shows a loading dialog and starts a UrlAdLoader. A URL that doesn't match, or a source name that
 * matches none of the names, shows the error dialog, and an empty field only shows a toast.
 */
package app.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import downloader.UrlAdLoader;
import com.daldelin.videodownloadmanager.MainActivity;

public final class UrlValidateClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText urlInput;
    public final String sourceName;
    public final Dialog searchDialog;
    public final Dialog errorDialog;

    public UrlValidateClickListener(MainActivity activity, EditText urlInput, String sourceName, Dialog searchDialog, Dialog errorDialog) {
        this.activity = activity;
        this.urlInput = urlInput;
        this.sourceName = sourceName;
        this.searchDialog = searchDialog;
        this.errorDialog = errorDialog;
    }

    @Override
    public void onClick(View view) {
        String url = urlInput.getText().toString();

        // Only the exact empty string is rejected; e.g. "  " is not equal to "" and goes on to
        // validation.
        if (!urlInput.getText().toString().equals("")) {
            // The search field is filled before validation, so it keeps the text even when the URL
            // is rejected.
            activity.searchInput.setText(url);

            // Branches test sourceName with contains in this order, so the first listed name wins;
            // e.g. a name containing both "Daily" and "Veoh" takes the Daily branch.
            if (sourceName.contains("Daily")) {
                if (url.contains("dailymotion") || url.contains("dai.ly")) {
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }
            } else if (sourceName.contains("Facebook")) {
                if (url.contains("facebook.com") || url.contains("facebook") || url.contains("rb.gy") || url.contains("fb.watch")) {
                    Log.d("fbvalid" , "dialog_search: if ");
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }else{
                    errorDialog.show();
                    Log.d("fbvalid" , "dialog_search: else ");
                    return;
                }
            } else if (sourceName.contains("Instagram")) {
                // Because contains is case-sensitive, both "Instagram" and "instagram" are listed;
                // other casings such as "INSTAGRAM" fail.
                if (url.contains("Instagram") || url.contains("instagram.com") || url.contains("instagram")) {
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }
            } else if (sourceName.contains("Threads")) {
                if (url.contains("threads")) {
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }
            } else if (sourceName.contains("Twitter")) {
                // Twitter links take a different path: the progress dialog is shown and an ad
                // loader started, and the search dialog stays open.
                if (url.contains("twitter.com")) {
                    activity.loadingDialog.show();
                    // The URL is read back from searchInput, which holds the text copied in above.
                    new UrlAdLoader(activity, activity.searchInput.getText().toString(), activity.loadingDialog, activity.searchInput, activity).load();
                    return;
                }
            } else if (sourceName.contains("Veoh")) {
                if (url.contains("veoh")) {
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }
            } else if (sourceName.contains("IMDb")) {
                if (url.contains("imdb")) {
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }
            } else if (sourceName.contains("Likee")) {
                if (url.contains("likee")) {
                    Log.d("fbvalid" , "likee: if ");
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }
                else{
                    errorDialog.show();
                    Log.d("fbvalid" , "likee: else ");
                    return;
                }


            } else if (sourceName.contains("Ted")) {
                if (url.contains("ted.com")) {
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }
            } else if (sourceName.contains("Tiktok")) {
                if (url.contains("tiktok.com")) {
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }
            } else if (sourceName.contains("Tumblr")) {
                if (url.contains("tumblr.com")) {
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }
            } else if (sourceName.contains("Buzz Video")) {
                if (url.contains("buzzvideo")) {
                    activity.performSearch();
                    searchDialog.dismiss();
                    return;
                }
            }
            // if video url is not correct
            errorDialog.show();
        } else {
            // Only an empty field reaches this branch; no dialog opens and the search dialog stays
            // up.
            Toast.makeText(activity, "Please enter some URL!", Toast.LENGTH_SHORT).show();
        }
    }
}
