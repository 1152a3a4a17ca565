/*
 * Routes four click actions by action code. Action 0 opens MainActivity's site dialog for one
 * named site. Action 1 loads a tapped recent URL in the browser. Action 2 plays a finished
 * download in VideoPlayer, behind an interstitial gate. Any other value dismisses a dialog. The
 * gate reads static state in AdCounter and AdManager, and ResolutionClickListener also uses and
 * moves the same clickCount, so play clicks and download clicks share one counter.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.browsing_feature.VideoPlayer;

import app.download.ui2.DownloadFragment.DownloadItemViewHolder;
import app.download.ui2.DownloadFragment.DownloadItemViewHolder.AdDismissCallback;
import app.ads.AdCounter;
import history.HistoryItem;

import java.io.File;

public final class MultiActionClickListener2 implements View.OnClickListener {

    public final int action;
    public final Object target;

    public MultiActionClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            {
                MainActivity activity = (MainActivity) target;
                activity.showSiteDialog("Instagram");
                break;
            }
            // Plays the finished file, with an interstitial gate that AdCounter.clickCount drives and
            // every item shares.
            case 2:
            {
                DownloadItemViewHolder holder = (DownloadItemViewHolder) target;
                // The interstitial is shown when the click counter is a multiple of three
                if(AdCounter.clickCount % 3 == 0) {
                    if (AdManager.mainInterstitialAd != null) {
                        AdCounter.isAdShowing = true;
                        AdManager.mainInterstitialAd.e(holder.fragment.requireActivity());
                        // Resetting the count to 1 rather than 0 spaces out the ads: counts 1 and
                        // 2 play straight through, and the gate applies again at 3.
                        AdCounter.clickCount = 1;
                        // No player is started in this branch; only the AdDismissCallback built
                        // from the holder is registered on the ad.
                        AdManager.mainInterstitialAd.c(new AdDismissCallback(holder));
                    } else {
                        // When no interstitial is loaded, the video plays at once and clickCount
                        // is left unchanged, so the next play meets the gate again. The path is
                        // public Downloads, then a folder named after app_name, then
                        // name.extension; e.g. clip and mp4 give Download/<app name>/clip.mp4.
                        File videoFilePath = new File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOWNLOADS + "/" + holder.fragment.getString(R.string.app_name))
                                , holder.fileName + "." + holder.fileExtension);

                        Intent intent = new Intent(holder.fragment.requireActivity(), VideoPlayer.class);


                        Log.d("chkuri", "VideoItem: " + FileProvider.getUriForFile(holder.fragment.requireActivity(), "com.daldelin.videodownloadmanager.provider", videoFilePath));
                        // FileProvider builds the content URI under the app's provider authority,
                        // and it is passed as a string extra named uri; getUriForFile throws
                        // IllegalArgumentException for a path outside the provider's configured
                        // roots.
                        intent.putExtra("uri", String.valueOf(
                                FileProvider.getUriForFile(holder.fragment.requireActivity(), "com.daldelin.videodownloadmanager.provider", videoFilePath)));
                        holder.fragment.startActivity(intent);

                        AdCounter.videoOpened = true;
                    }
                }else{

                    File videoFilePath = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS + "/" + holder.fragment.getString(R.string.app_name))
                            , holder.fileName + "." + holder.fileExtension);

                    Intent intent = new Intent(holder.fragment.requireActivity(), VideoPlayer.class);

                    Log.d("chkuri", "VideoItem: " + FileProvider.getUriForFile(holder.fragment.requireActivity(), "com.daldelin.videodownloadmanager.provider", videoFilePath));
                    intent.putExtra("uri", String.valueOf(
                            FileProvider.getUriForFile(holder.fragment.requireActivity(), "com.daldelin.videodownloadmanager.provider", videoFilePath)));
                    holder.fragment.startActivity(intent);

                    AdCounter.videoOpened = true;

                    // When counter is 2 the next play hits the gate, so if no interstitial is
                    // loaded, one is preloaded now.
                    if(AdCounter.clickCount == 2){
                        if(AdManager.mainInterstitialAd == null)
                            holder.fragment.adManager.loadMainInterstitial();
                    }

                    // The preload check above matches only a count of exactly 2, so it is skipped
                    // if another listener moves the shared count from 2 to 3 before a play
                    // happens.
                    AdCounter.clickCount++;
                }
                break;
            }
            // Opens the tapped recent URL in the browser window.
            case 1:
            {
                MainActivity.RecentsAdapter.RecentsViewHolder viewHolder = (MainActivity.RecentsAdapter.RecentsViewHolder) target;
                viewHolder.ownerActivity().stopBrowser();
                // The row's adapter position is used directly as an index into historyItems, so
                // the adapter's order must match that list.
                viewHolder.ownerActivity().browserFragment.loadUrl(
                        ((HistoryItem) viewHolder.ownerActivity().historyItems.get(viewHolder.getAdapterPosition())).link);
                viewHolder.ownerActivity().showBrowserChrome();
                break;
            }
            default:
            {
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                break;
            }
        }
    }
}
