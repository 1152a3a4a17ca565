/*
 * Handles a tap on the download row of the sheet built by AltVideoInfoCallback, putting an
 * interstitial ad in front of some downloads. Every path ends in the host DownloadFragment's
 * startVideoDownload, called with the SD or HD size, URL and title from the stored response,
 * picked by the fragment's quality field. The static AdCounter.clickCount and
 * AdCounter.isAdShowing are also read and written by DownloadClickListener, so taps on either
 * listener advance one shared count. When an ad is shown, the download waits for the ad callback.
 * Otherwise it runs at once, through PermissionHelper on API 23 and above.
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

public final class AltDownloadClickListener implements View.OnClickListener {
    /**
     * Gives access to the host DownloadFragment, whose quality field and startVideoDownload method
     * every download path uses.
     */
    public final AltVideoInfoCallback callback;
    /**
     * Raw Response kept from the info request; onClick reads it as Response<Resp> and calls body()
     * again at each use, so the body seen at tap time is the one AltVideoInfoCallback checked.
     */
    public final Response response;

    public AltDownloadClickListener(AltVideoInfoCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void onClick(View view) {
        AltVideoInfoCallback altVideoInfoCallback = this.callback;
        Response<Resp> responseHolder = this.response;
        // A null callback throws NullPointerException here, before the counter or the ad state is
        // touched.
        Objects.requireNonNull(altVideoInfoCallback);
        // every third click tries to show the interstitial ad before downloading
        if (AdCounter.clickCount % 3 == 0) {
            // Counter trace from a reset value of 1: a tap at 1 takes the plain branch and becomes
            // 2, a tap at 2 also requests an interstitial and becomes 3, and a tap at 3 lands here
            // and tries to show that ad.
            interstitial.InterstitialAd interstitialAd = AdManager.mainInterstitialAd;
            if (interstitialAd != null) {
                // The flag stays true until the dismiss callback clears it; a failed show runs that
                // callback too.
                AdCounter.isAdShowing = true;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached, so this tap fails before any callback is registered.
                interstitialAd.e(altVideoInfoCallback.host.requireActivity());
                // The download waits for m(), the ad's dismiss callback, which o() also runs.
                AdManager.mainInterstitialAd.c(new android.support.v4.media.a_2() {
                    @Override // android.support.v4.media.a_2
                    public final void m() {
                        // Clearing the static ad means a later third tap finds null and downloads
                        // directly unless a new ad has been stored. Resetting the counter to 1
                        // restarts the three-tap cycle.
                        AdManager.mainInterstitialAd = null;
                        AdCounter.isAdShowing = false;
                        AdCounter.clickCount = 1;
                        // On API 23 and above the download goes through PermissionHelper; on older
                        // versions it starts directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The download sits in onPermissionGranted, so it only runs once
                            // PermissionHelper reports the permission as granted after
                            // checkPermissions.
                            new PermissionHelper(altVideoInfoCallback.host.requireActivity()) {
                                @Override
                                public final void onPermissionGranted() {
                                    DownloadFragment downloadFragment = altVideoInfoCallback.host;
                                    String quality = downloadFragment.quality;
                                    // quality comes from AltVideoInfoCallback. "sd" takes the SD
                                    // size and URL, "hd" the HD ones, and any other value, null
                                    // included, starts nothing.
                                    if (quality == "sd") {
                                        // Arguments are the byte size as a string, then the URL,
                                        // then the title; a null size object throws
                                        // NullPointerException at toString.
                                        downloadFragment.startVideoDownload(responseHolder.body().getLinks().getSdSizeBytes().toString(), responseHolder.body().getLinks().getSdUrl(), responseHolder.body().getTitle());
                                    } else if (quality == "hd") {
                                        downloadFragment.startVideoDownload(responseHolder.body().getLinks().getHdSizeBytes().toString(), responseHolder.body().getLinks().getHdUrl(), responseHolder.body().getTitle());
                                    }
                                }
                            }.checkPermissions();
                            return;
                        }
                        DownloadFragment downloadFragment = altVideoInfoCallback.host;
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
                        // Delegating to m() gives a failed show the same cleanup as a dismissal:
                        // the ad is dropped, isAdShowing is cleared and the counter goes back to
                        // 1.
                        m();
                    }

                    @Override // android.support.v4.media.a_2
                    public final void q() {
                        // Only logs; neither the counter nor the download changes when the ad
                        // appears.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                // Returning here keeps the tap from also starting a download at once while the ad
                // is up.
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new PermissionHelper(altVideoInfoCallback.host.requireActivity()) {
                    @Override
                    public final void onPermissionGranted() {
                        DownloadFragment downloadFragment = altVideoInfoCallback.host;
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
                // Below API 23 the permission step is skipped and the download starts on the tap
                // itself.
                DownloadFragment downloadFragment = altVideoInfoCallback.host;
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
            // An even count requests the next interstitial one tap ahead of the multiple of 3
            // where it would be shown; for example, at 2 it loads and then becomes 3.
            if (AdCounter.clickCount % 2 == 0) {
                altVideoInfoCallback.host.adManager.loadMainInterstitial();
            }
            // Only this branch increments the count. The ad branch either resets it to 1 in m() or
            // leaves it unchanged.
            AdCounter.clickCount++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new PermissionHelper(altVideoInfoCallback.host.requireActivity()) {
                    @Override
                    public final void onPermissionGranted() {
                        DownloadFragment downloadFragment = altVideoInfoCallback.host;
                        String quality = downloadFragment.quality;
                        if (quality == "sd") {
                            downloadFragment.startVideoDownload(responseHolder.body().getLinks().getSdSizeBytes().toString(), responseHolder.body().getLinks().getSdUrl(), responseHolder.body().getTitle());
                        } else if (quality == "hd") {
                            downloadFragment.startVideoDownload(responseHolder.body().getLinks().getHdSizeBytes().toString(), responseHolder.body().getLinks().getHdUrl(), responseHolder.body().getTitle());
                        }
                    }
                }.checkPermissions();
                return;
            }
            DownloadFragment downloadFragment = altVideoInfoCallback.host;
            String quality = downloadFragment.quality;
            if (quality == "sd") {
                downloadFragment.startVideoDownload(responseHolder.body().getLinks().getSdSizeBytes().toString(), responseHolder.body().getLinks().getSdUrl(), responseHolder.body().getTitle());
            } else if (quality == "hd") {
                downloadFragment.startVideoDownload(responseHolder.body().getLinks().getHdSizeBytes().toString(), responseHolder.body().getLinks().getHdUrl(), responseHolder.body().getTitle());
            }
        }
    }
}
