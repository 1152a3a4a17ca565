/*
 * Serves two MainActivity dialogs, chosen by mode. Mode 0 confirms clearing the browsing history:
 * it empties the visited_pages table, the historyItems list and the recents RecyclerView, then
 * shows the empty hints. Every other mode reads payload as a site name and launches the matching
 * installed app through PackageManager, usually falling back to the site in a browser, then
 * dismisses the dialog. payload must be a TextView for mode 0 and a String otherwise, since each
 * path casts it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;

public final class SocialLinkClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Mode 0 takes historyDb, historyItems, recentList and historyHint from activity; the site
     * path takes its PackageManager and startActivity.
     */
    public final MainActivity activity;
    /**
     * payload holds a TextView in mode 0 and a site-name String in every other mode, and is cast
     * only when clicked.
     */
    public final Object payload;
    public final Dialog dialog;

    public SocialLinkClickListener(MainActivity activity, Object payload, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // Confirm-clear listener.
                TextView emptyView = (TextView) payload;
                // The table is emptied first; if execSQL throws, the in-memory list and screen
                // keep their old entries.
                activity.historyDb.database.execSQL("DELETE FROM visited_pages");
                // Clearing the list in memory matches it to the empty table without reloading from
                // the database.
                activity.historyItems.clear();
                // The adapter must be told after historyItems is cleared, or the RecyclerView keeps
                // drawing rows that no longer exist.
                activity.recentList.getAdapter().notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                dialog.dismiss();
                // historyHint is a second view, shown alongside emptyView, so both empty hints
                // appear together.
                activity.historyHint.setVisibility(View.VISIBLE);
                return;
            }
            // case 1 falls into default, so every mode other than 0 takes the site path.
            case 1:
            default: {
                // Opens the chosen site's app, or its website when the app is missing.
                final MainActivity owner = activity;
                // socialName must be non-null; the first contains() call would throw on null.
                final String socialName = (String) payload;
                final Dialog dlg = dialog;

                // Names are checked with case-sensitive contains() in this fixed order, and the
                // first match wins. A name containing two keywords takes the earlier branch, and a
                // name matching none opens nothing and only dismisses the dialog.
                if (socialName.contains("Facebook")) {
                    // getLaunchIntentForPackage returns null when the package is missing or has no
                    // launcher activity, and that null is what selects the web fallback.
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        // startActivity throws ActivityNotFoundException, a RuntimeException, when
                        // nothing handles ACTION_VIEW for the URL; the catch only logs it, and the
                        // user sees no message.
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://www.facebook.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Instagram")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://www.instagram.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Threads")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.instagram.barcelona");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            // This branch has no web fallback; it tries an explicit component by
                            // package and class name, and shows a toast if that start throws.
                            owner.startActivity(new Intent().setClassName(
                                    "com.instagram.barcelona",
                                    "com.instagram.barcelona.mainactivity.BarcelonaActivity"));
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            Toast.makeText(owner, owner.getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // This branch dismisses here as well as at the shared dismiss after the chain.
                    dlg.dismiss();
                } else if (socialName.contains("Dailymotion")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.dailymotion.dailymotion");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://www.dailymotion.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Likee")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("video.like");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://likee.video"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Veoh")) {
                    // No package check is made for this name; the site opens in a browser straight
                    // away.
                    try {
                        Intent site = new Intent(Intent.ACTION_VIEW);
                        site.setData(Uri.parse("https://www.veoh.com"));
                        owner.startActivity(site);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } else if (socialName.contains("IMDb")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.imdb.mobile");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://www.imdb.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Twitter")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.twitter.android");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://twitter.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Tiktok")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://www.tiktok.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Tumblr")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.tumblr");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://www.tumblr.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Buzz")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.chuangkehuyu.buzzvideo");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://www.buzzvideos.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Snack")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.kwai.bulldog");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        // This branch has no web fallback either; a missing package only shows a
                        // toast.
                        Toast.makeText(owner, R.string.no_app_found, Toast.LENGTH_SHORT).show();
                    }
                } else if (socialName.contains("9")) {
                    // A one-character test like "9" matches any name containing that digit, so it
                    // catches every such name not taken by an earlier branch.
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.ninegag.android.app");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://9gag.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("vimeo")) {
                    // This keyword is lowercase, unlike the others, so only a name with that exact
                    // spelling reaches here.
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.vimeo.android.videoapp");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://vimeo.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Ted")) {
                    // Case-sensitive like the rest: the keyword must appear with this exact
                    // capitalisation.
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.ted.android");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://www.ted.com/talks"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Utreon")) {
                    final Intent check = owner.getPackageManager().getLaunchIntentForPackage("com.utreon.android.utreon");
                    if (check != null) {
                        owner.startActivity(check);
                    } else {
                        try {
                            Intent site = new Intent(Intent.ACTION_VIEW);
                            site.setData(Uri.parse("https://utreon.com"));
                            owner.startActivity(site);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (socialName.contains("Tubidy")) {
                    // Like the earlier web-only branch, this one skips the package check.
                    try {
                        Intent site = new Intent(Intent.ACTION_VIEW);
                        site.setData(Uri.parse("https://tubidy.com"));
                        owner.startActivity(site);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after every branch, and also when no name matched, so the dialog closes
                // even when nothing was opened.
                dlg.dismiss();
                return;
            }
        }
    }
}
