/*
 * Handles two click actions. Action 0 exits the app: it clears history through a new
 * HistoryFragment, finishes the task and its affinity, moves the task to the back, and closes the
 * dialog passed as payload. Any other action starts a download from a Retrofit response whose body
 * is a Resp, gated by the shared AdCounter.clickCount. On API 23 and above, a permission-checking
 * task takes over the download; below that, the sd or hd link is downloaded directly.
 */
package app.ui;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.api.Resp;

import app.download.ui.ResponseCallback;
import app.download.ui.ResponseCallback.AdListener;
import app.download.ui.ResponseCallback.ProgressSizeTask;
import app.download.ui.ResponseCallback.RetrySizeTask;
import app.download.ui2.HistoryFragment;
import app.ads.AdCounter;

public final class ResolutionClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public final Object payload;

    public ResolutionClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            {
                MainActivity activity = (MainActivity) target;
                Dialog disclaimerDialog = (Dialog) payload;
                HistoryFragment historyFragment = new HistoryFragment();
                historyFragment.clearAll();
                activity.finishAndRemoveTask();
                activity.finishAffinity();
                activity.moveTaskToBack(false);
                // Finishing takes effect only after this click handler returns, so the dismiss
                // still runs.
                disclaimerDialog.dismiss();
                break;
            }
            default:
            {
                ResponseCallback callback = (ResponseCallback) target;
                retrofit2.Response response = (retrofit2.Response) payload;
                // The interstitial is shown when the click counter is a multiple of three
                if (AdCounter.clickCount % 3 == 0) {
                    // When an interstitial is loaded, no download starts in this method; only an
                    // AdListener holding the callback and response is registered.
                    if (AdManager.mainInterstitialAd != null) {
                        AdCounter.isAdShowing = true;
                        AdManager.mainInterstitialAd.e(callback.owner.v());
                        AdManager.mainInterstitialAd.c(new AdListener(callback, response));
                    } else {
                        // When no interstitial is loaded, the count stays unchanged, so the next
                        // click meets this gate again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From API 23 (M) on, runtime permissions exist, so the download goes
                            // through ProgressSizeTask's permission check instead of starting
                            // here.
                            new ProgressSizeTask(callback, callback.owner.v(), response).checkPermissions();
                        } else {
                            // Below API 23, the quality field picks the link: sd uses the SD size
                            // and URL, hd the HD ones, and any other value returns without
                            // downloading.
                            if (callback.owner.quality == "sd") {
                                callback.owner.startDownload(((Resp) response.body()).getLinks().getSdSizeBytes().toString(), ((Resp) response.body()).getLinks().getSdUrl(), ((Resp) response.body()).getTitle());
                            } else if (callback.owner.quality == "hd") {
                                callback.owner.startDownload(((Resp) response.body()).getLinks().getHdSizeBytes().toString(), ((Resp) response.body()).getLinks().getHdUrl(), ((Resp) response.body()).getTitle());
                            } else {
                                return;
                            }
                        }
                    }
                } else {
                    // Even counts also show the helper's ad before the download; e.g. 4 shows it
                    // and becomes 5, 5 skips it and becomes 6, and 6 then hits the interstitial
                    // gate.
                    if (AdCounter.clickCount % 2 == 0) {
                        callback.owner.adHelper.showAd();
                    }
                    AdCounter.clickCount++;

                    // This non-gated path does its permission check through RetrySizeTask, not
                    // ProgressSizeTask.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        new RetrySizeTask(callback, callback.owner.v(), response).checkPermissions();
                    } else {
                        if (callback.owner.quality == "sd") {
                            callback.owner.startDownload(((Resp) response.body()).getLinks().getSdSizeBytes().toString(), ((Resp) response.body()).getLinks().getSdUrl(), ((Resp) response.body()).getTitle());
                        } else if (callback.owner.quality == "hd") {
                            callback.owner.startDownload(((Resp) response.body()).getLinks().getHdSizeBytes().toString(), ((Resp) response.body()).getLinks().getHdUrl(), ((Resp) response.body()).getTitle());
                        } else {
                            return;
                        }
                    }
                }
                break;
            }
        }
    }
}
