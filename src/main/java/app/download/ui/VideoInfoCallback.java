package app.download.ui;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.api.Resp;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.BackPressClickListener;
import core.UiRunnable;

/**
 * Retrofit-style callback for the video lookup; on success it builds the bottom-sheet download
 * dialog, otherwise it shows a "URL not valid" toast.
 */
public final class VideoInfoCallback implements zc.d_2<Resp> {
    public final DownloadFragment host;

    public VideoInfoCallback(DownloadFragment host) {
        this.host = host;
    }

    @Override // zc.d_2
    public final void a(zc.b_2<Resp> call, zc.y_2<Resp> responseHolder) {
        // The loading view is hidden first, so every outcome below leaves the screen unblocked.
        MainActivity.loadingView.setVisibility(8);
        if (responseHolder.a() && responseHolder.b != null) {
            try {
                if (responseHolder.a()) {
                    Resp resp = responseHolder.b;
                    if (resp != null) {
                        // The dialog is only built when an HD link exists. A response with just an
                        // SD link gets the invalid-URL toast.
                        if (resp.getLinks().getHdUrl() != null) {
                            host.downloadDialog = new BottomSheetDialog(host.activityContext);
                            host.downloadDialog.requestWindowFeature(1);
                            host.downloadDialog.setContentView(R.layout.dialogdownload);
                            // The layout is inflated by hand and later replaces the content set
                            // above, so the stored views belong to the dialog that is shown.
                            View inflate = host.B().inflate(R.layout.dialogdownload, null, false);
                            host.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            host.sizeText = (TextView) inflate.findViewById(R.id.videoFoundSize);
                            host.nameText = (TextView) inflate.findViewById(R.id.videoFoundName);
                            host.closeButton = (ImageView) inflate.findViewById(R.id.foundVideosClose);
                            host.downloadLayout = (LinearLayout) inflate.findViewById(R.id.ll_download);
                            // HD is preferred; quality is the exact literal that
                            // DownloadClickListener compares by reference.
                            if (responseHolder.b.getLinks().getHdUrl() != null) {
                                DownloadFragment downloadFragment = host;
                                downloadFragment.quality = "hd";
                                downloadFragment.sizeText.setText(responseHolder.b.getLinks().getHdSizeMbs());
                            } else if (responseHolder.b.getLinks().getSdUrl() != null) {
                                DownloadFragment downloadFragment2 = host;
                                downloadFragment2.quality = "sd";
                                downloadFragment2.sizeText.setText(responseHolder.b.getLinks().getSdSizeMbs());
                            }
                            if (responseHolder.b.getTitle() != null) {
                                host.nameText.setText(responseHolder.b.getTitle());
                            } else {
                                DownloadFragment downloadFragment3 = host;
                                downloadFragment3.nameText.setText(downloadFragment3.L(R.string.app_name));
                            }
                            // The listener keeps responseHolder, so the links read at click time
                            // come from this response.
                            host.downloadLayout.setOnClickListener(new DownloadClickListener(this, responseHolder));
                            host.closeButton.setOnClickListener(new BackPressClickListener(this, 1));
                            host.downloadDialog.setContentView(inflate);
                            host.v().runOnUiThread(new UiRunnable(this, 2));
                            // A non-cancelable sheet can only be left through the close button.
                            host.downloadDialog.setCancelable(false);
                            return;
                        }
                        Log.d("chk_resp", "response is null");
                        Toast.makeText(host.y(), R.string.url_is_not_valid, 0).show();
                        return;
                    }
                }
                Toast.makeText(host.y(), R.string.url_is_not_valid, 0).show();
                Log.d("chk_resp", "response is null");
            } catch (Exception e) {
                Toast.makeText(host.y(), R.string.url_is_not_valid, 0).show();
                Log.d("chk_resp", "onResponse: " + e);
            }
        } else {
            Toast.makeText(host.y(), R.string.url_is_not_valid, 0).show();
            Log.d("chk_resp", "response is null " + responseHolder);
        }
    }

    @Override // zc.d_2
    public final void b(zc.b_2<Resp> call, Throwable error) {
        Toast.makeText(host.y(), R.string.url_is_not_valid, 0).show();
        MainActivity.loadingView.setVisibility(8);
        Log.d("chk_resp", "response is failed" + error.getMessage());
    }
}
