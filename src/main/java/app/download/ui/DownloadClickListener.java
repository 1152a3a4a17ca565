/*
 * Handles a tap on the download row of the sheet built by VideoInfoCallback, deciding from the
 * static AdCounter.clickCount whether an interstitial ad comes first. Each route ends in
 * DownloadFragment.startVideoDownload with the size, URL and title for the quality the fragment
 * holds, read from the stored response. AltDownloadClickListener reads and writes the same static
 * counter and flag, so taps on either listener count toward one cycle. With an ad on screen the
 * download is deferred to the ad callback. Otherwise it starts on the tap, behind PermissionHelper
 * from API 23 up.
 */
package app.download.ui;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.daldelin.videodownloadmanager.api.Resp;

import java.util.Objects;

import app.ads.AdCounter;
import app.ui.AdManager;
import app.support.PermissionHelper;
import retrofit2.Response;

public final class DownloadClickListener implements View.OnClickListener {
    /**
     * Its host field supplies the fragment's quality, activity, ad manager and download method.
     */
    public final VideoInfoCallback callback;
    /**
     * Raw Response from the info request, read as Response<Resp>; body() is called again for every
     * field the download needs.
     */
    public final Response response;

    public DownloadClickListener(VideoInfoCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void onClick(View view) {
        VideoInfoCallback videoInfoCallback = this.callback;
        Response<Resp> responseHolder = this.response;
        // Throws NullPointerException on a null callback before any ad or counter state changes.
        Objects.requireNonNull(videoInfoCallback);
        // every third click tries to show the interstitial ad before downloading
        if (AdCounter.clickCount % 3 == 0) {
            // Reached when the count is a multiple of 3. Trace after a reset: 1 becomes 2, 2
            // requests an ad and becomes 3, and 3 arrives here.
            interstitial.InterstitialAd interstitialAd = AdManager.mainInterstitialAd;
            if (interstitialAd != null) {
                // The flag stays true until the dismiss callback clears it; a failed show runs that
                // callback too.
                AdCounter.isAdShowing = true;
                // The ad is shown against the host's activity; an unattached fragment makes
                // requireActivity throw IllegalStateException.
                interstitialAd.e(videoInfoCallback.host.requireActivity());
                // The download only starts in m(), so it waits until the ad is over or has failed
                // to show; q() just logs.
                AdManager.mainInterstitialAd.c(new android.support.v4.media.a_2() {
                    @Override // android.support.v4.media.a_2
                    public final void m() {
                        // Nulling the static ad stops the next third tap from reusing it, and
                        // setting the count to 1 means two plain taps come before the next ad
                        // attempt.
                        AdManager.mainInterstitialAd = null;
                        AdCounter.isAdShowing = false;
                        AdCounter.clickCount = 1;
                        // On API 23 and above the download runs through PermissionHelper; below that
                        // it runs directly on the calling thread.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            new PermissionHelper(videoInfoCallback.host.requireActivity()) {
                                @Override
                                public final void onPermissionGranted() {
                                    DownloadFragment downloadFragment = videoInfoCallback.host;
                                    String quality = downloadFragment.quality;
                                    // A quality other than "sd" or "hd", including null, makes the
                                    // grant a no-op.
                                    if (quality == "sd") {
                                        // Byte size as a string, then the URL, then the title, all
                                        // from the SD side of the links.
                                        downloadFragment.startVideoDownload(responseHolder.body().getLinks().getSdSizeBytes().toString(), responseHolder.body().getLinks().getSdUrl(), responseHolder.body().getTitle());
                                    } else if (quality == "hd") {
                                        downloadFragment.startVideoDownload(responseHolder.body().getLinks().getHdSizeBytes().toString(), responseHolder.body().getLinks().getHdUrl(), responseHolder.body().getTitle());
                                    }
                                }
                            }.checkPermissions();
                            return;
                        }
                        DownloadFragment downloadFragment = videoInfoCallback.host;
                        String quality = downloadFragment.quality;
                        if (quality == "sd") {
                            downloadFragment.startVideoDownload(responseHolder.body().getLinks().getSdSizeBytes().toString(), responseHolder.body().getLinks().getSdUrl(), responseHolder.body().getTitle());
                        } else if (quality == "hd") {
                            downloadFragment.startVideoDownload(responseHolder.body().getLinks().getHdSizeBytes().toString(), responseHolder.body().getLinks().getHdUrl(), responseHolder.body().getTitle());
                        }
                    }

                    @Override // android.support.v4.media.a_2
                    public final void o() {
                        Log.d("TAG", "The ad failed to show.");
                        // A failed show goes through the same reset as a dismissal, so isAdShowing
                        // does not stay true and the ad slot is emptied.
                        m();
                    }

                    @Override // android.support.v4.media.a_2
                    public final void q() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                // Ends the tap here; without this return the download would also start while the
                // ad is still on screen.
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 up, the download only happens inside onPermissionGranted once
                // checkPermissions reports the permission as granted.
                new PermissionHelper(videoInfoCallback.host.requireActivity()) {
                    @Override
                    public final void onPermissionGranted() {
                        DownloadFragment downloadFragment = videoInfoCallback.host;
                        String quality = downloadFragment.quality;
                        if (quality == "sd") {
                            downloadFragment.startVideoDownload(responseHolder.body().getLinks().getSdSizeBytes().toString(), responseHolder.body().getLinks().getSdUrl(), responseHolder.body().getTitle());
                        } else if (quality == "hd") {
                            downloadFragment.startVideoDownload(responseHolder.body().getLinks().getHdSizeBytes().toString(), responseHolder.body().getLinks().getHdUrl(), responseHolder.body().getTitle());
                        }
                    }
                }.checkPermissions();
                return;
            } else {
                // Older devices start the download directly on the tap.
                DownloadFragment downloadFragment = videoInfoCallback.host;
                String quality = downloadFragment.quality;
                if (quality == "sd") {
                    downloadFragment.startVideoDownload(responseHolder.body().getLinks().getSdSizeBytes().toString(), responseHolder.body().getLinks().getSdUrl(), responseHolder.body().getTitle());
                    return;
                } else if (quality == "hd") {
                    downloadFragment.startVideoDownload(responseHolder.body().getLinks().getHdSizeBytes().toString(), responseHolder.body().getLinks().getHdUrl(), responseHolder.body().getTitle());
                    return;
                } else {
                    return;
                }
            }
        } else {
            // Even counts request the next interstitial so it can be ready when the count reaches
            // a multiple of 3; at 2, for example, the load is requested and the count becomes 3.
            if (AdCounter.clickCount % 2 == 0) {
                videoInfoCallback.host.adManager.loadMainInterstitial();
            }
            // The counter is bumped before the download is started, so a failure in startVideoDownload
            // still counts the click.
            AdCounter.clickCount++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new PermissionHelper(videoInfoCallback.host.requireActivity()) {
                    @Override
                    public final void onPermissionGranted() {
                        DownloadFragment downloadFragment = videoInfoCallback.host;
                        String quality = downloadFragment.quality;
                        if (quality == "sd") {
                            downloadFragment.startVideoDownload(responseHolder.body().getLinks().getSdSizeBytes().toString(), responseHolder.body().getLinks().getSdUrl(), responseHolder.body().getTitle());
                        } else if (quality == "hd") {
                            // HD size, URL and title are used when the fragment's quality is "hd".
                            downloadFragment.startVideoDownload(responseHolder.body().getLinks().getHdSizeBytes().toString(), responseHolder.body().getLinks().getHdUrl(), responseHolder.body().getTitle());
                        }
                    }
                }.checkPermissions();
                return;
            }
            DownloadFragment downloadFragment = videoInfoCallback.host;
            String quality = downloadFragment.quality;
            if (quality == "sd") {
                downloadFragment.startVideoDownload(responseHolder.body().getLinks().getSdSizeBytes().toString(), responseHolder.body().getLinks().getSdUrl(), responseHolder.body().getTitle());
            } else if (quality == "hd") {
                downloadFragment.startVideoDownload(responseHolder.body().getLinks().getHdSizeBytes().toString(), responseHolder.body().getLinks().getHdUrl(), responseHolder.body().getTitle());
            }
        }
    }
}
