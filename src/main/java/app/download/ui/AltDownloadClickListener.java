package app.download.ui;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.daldelin.videodownloadmanager.api.Resp;

import java.util.Objects;

import ads.AdCounter;
import app.ui.AdManager;
import tasks.ActivityTask;

/**
 * Same flow as DownloadClickListener, but for sheets built by AltVideoInfoCallback; it shares the
 * global click counter and ad, so both count toward the every-third rule.
 */
public final class AltDownloadClickListener implements View.OnClickListener {
    public final AltVideoInfoCallback callback;
    public final zc.y_2 response;

    public AltDownloadClickListener(AltVideoInfoCallback callback, zc.y_2 response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void onClick(View view) {
        // Copied into locals so the anonymous ad and task callbacks below capture them.
        AltVideoInfoCallback altVideoInfoCallback = this.callback;
        zc.y_2<Resp> responseHolder = this.response;
        Objects.requireNonNull(altVideoInfoCallback);
        // every third click tries to show the interstitial ad before downloading
        if (AdCounter.clickCount % 3 == 0) {
            // Without a loaded ad, the third click downloads right away and the counter stays put,
            // so the next click tries again.
            k6.a_2 interstitialAd = AdManager.mainInterstitialAd;
            if (interstitialAd != null) {
                // The flag stays true until the dismiss callback clears it; it stays set if the ad
                // fails to show.
                AdCounter.adShowing = true;
                interstitialAd.e(altVideoInfoCallback.host.v());
                // The download waits for m(), the ad's dismiss callback; o() and q() only log.
                AdManager.mainInterstitialAd.c(new android.support.v4.media.a_2() {
                    @Override // android.support.v4.media.a_2
                    public final void m() {
                        AdManager.mainInterstitialAd = null;
                        AdCounter.adShowing = false;
                        // Resetting to 1 means two plain clicks happen before the next ad attempt.
                        AdCounter.clickCount = 1;
                        // On API 23 and above the download goes through ActivityTask; on older
                        // versions it starts directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            new ActivityTask(altVideoInfoCallback.host.v()) {
                                @Override
                                public final void onReady() {
                                    DownloadFragment downloadFragment = altVideoInfoCallback.host;
                                    String str = downloadFragment.quality;
                                    // This is a reference comparison against the literals assigned
                                    // in the callback; any other string downloads nothing.
                                    if (str == "sd") {
                                        downloadFragment.startDownload(responseHolder.b.getLinks().getSdSizeBytes().toString(), responseHolder.b.getLinks().getSdUrl(), responseHolder.b.getTitle());
                                    } else if (str == "hd") {
                                        downloadFragment.startDownload(responseHolder.b.getLinks().getHdSizeBytes().toString(), responseHolder.b.getLinks().getHdUrl(), responseHolder.b.getTitle());
                                    }
                                }
                            }.execute();
                            return;
                        }
                        DownloadFragment downloadFragment = altVideoInfoCallback.host;
                        String str = downloadFragment.quality;
                        if (str == "sd") {
                            downloadFragment.startDownload(responseHolder.b.getLinks().getSdSizeBytes().toString(), responseHolder.b.getLinks().getSdUrl(), responseHolder.b.getTitle());
                        } else if (str == "hd") {
                            downloadFragment.startDownload(responseHolder.b.getLinks().getHdSizeBytes().toString(), responseHolder.b.getLinks().getHdUrl(), responseHolder.b.getTitle());
                        }
                    }

                    @Override // android.support.v4.media.a_2
                    public final void o() {
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override // android.support.v4.media.a_2
                    public final void q() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                return;
            } else if (Build.VERSION.SDK_INT >= 23) {
                new ActivityTask(altVideoInfoCallback.host.v()) {
                    @Override
                    public final void onReady() {
                        DownloadFragment downloadFragment = altVideoInfoCallback.host;
                        String str = downloadFragment.quality;
                        if (str == "sd") {
                            downloadFragment.startDownload(responseHolder.b.getLinks().getSdSizeBytes().toString(), responseHolder.b.getLinks().getSdUrl(), responseHolder.b.getTitle());
                        } else if (str == "hd") {
                            downloadFragment.startDownload(responseHolder.b.getLinks().getHdSizeBytes().toString(), responseHolder.b.getLinks().getHdUrl(), responseHolder.b.getTitle());
                        }
                    }
                }.execute();
                return;
            } else {
                DownloadFragment downloadFragment = altVideoInfoCallback.host;
                String str = downloadFragment.quality;
                if (str == "sd") {
                    downloadFragment.startDownload(responseHolder.b.getLinks().getSdSizeBytes().toString(), responseHolder.b.getLinks().getSdUrl(), responseHolder.b.getTitle());
                    return;
                } else if (str == "hd") {
                    downloadFragment.startDownload(responseHolder.b.getLinks().getHdSizeBytes().toString(), responseHolder.b.getLinks().getHdUrl(), responseHolder.b.getTitle());
                    return;
                } else {
                    return;
                }
            }
        } else {
            // Even counts preload the next ad, one click before the count reaches a multiple of
            // three.
            if (AdCounter.clickCount % 2 == 0) {
                altVideoInfoCallback.host.adLoader.load();
            }
            // The counter is bumped before the download starts, whatever the result.
            AdCounter.clickCount++;
            if (Build.VERSION.SDK_INT >= 23) {
                new ActivityTask(altVideoInfoCallback.host.v()) {
                    @Override
                    public final void onReady() {
                        DownloadFragment downloadFragment = altVideoInfoCallback.host;
                        String str = downloadFragment.quality;
                        if (str == "sd") {
                            downloadFragment.startDownload(responseHolder.b.getLinks().getSdSizeBytes().toString(), responseHolder.b.getLinks().getSdUrl(), responseHolder.b.getTitle());
                        } else if (str == "hd") {
                            downloadFragment.startDownload(responseHolder.b.getLinks().getHdSizeBytes().toString(), responseHolder.b.getLinks().getHdUrl(), responseHolder.b.getTitle());
                        }
                    }
                }.execute();
                return;
            }
            DownloadFragment downloadFragment = altVideoInfoCallback.host;
            String str = downloadFragment.quality;
            if (str == "sd") {
                downloadFragment.startDownload(responseHolder.b.getLinks().getSdSizeBytes().toString(), responseHolder.b.getLinks().getSdUrl(), responseHolder.b.getTitle());
            } else if (str == "hd") {
                downloadFragment.startDownload(responseHolder.b.getLinks().getHdSizeBytes().toString(), responseHolder.b.getLinks().getHdUrl(), responseHolder.b.getTitle());
            }
        }
    }
}
