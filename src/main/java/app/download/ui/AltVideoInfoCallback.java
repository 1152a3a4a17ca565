package app.download.ui;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.api.Resp;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.OpenDownloadsClickListener;

/**
 * Variant of VideoInfoCallback that accepts a response with only an SD link. It neither hides the
 * loading view nor catches exceptions.
 */
public final class AltVideoInfoCallback implements zc.d_2<Resp> {
    public final DownloadFragment host;

    public AltVideoInfoCallback(DownloadFragment host) {
        this.host = host;
    }

    @Override // zc.d_2
    public final void a(zc.b_2<Resp> call, zc.y_2<Resp> responseHolder) {
        if (responseHolder.a()) {
            Resp resp = responseHolder.b;
            if (resp != null) {
                // This gate needs an SD link, unlike the main callback, but HD is still chosen
                // below when present.
                if (resp.getLinks().getSdUrl() != null) {
                    Log.d("chk_resp", android.support.v4.media.b_2.b("response is successfull").append(responseHolder.b.getLinks().getHdUrl()).toString());
                    host.downloadDialog = new BottomSheetDialog(host.activityContext);
                    host.downloadDialog.requestWindowFeature(1);
                    host.downloadDialog.setContentView(R.layout.dialogdownload);
                    // The inflated view replaces the placeholder content set above, so the stored
                    // views are the visible ones.
                    View inflate = host.B().inflate(R.layout.dialogdownload, null, false);
                    host.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    host.sizeText = (TextView) inflate.findViewById(R.id.videoFoundSize);
                    host.nameText = (TextView) inflate.findViewById(R.id.videoFoundName);
                    host.closeButton = (ImageView) inflate.findViewById(R.id.foundVideosClose);
                    host.downloadLayout = (LinearLayout) inflate.findViewById(R.id.ll_download);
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
                    host.downloadLayout.setOnClickListener(new AltDownloadClickListener(this, responseHolder));
                    host.closeButton.setOnClickListener(new OpenDownloadsClickListener(this, 1));
                    host.downloadDialog.setContentView(inflate);
                    host.v().runOnUiThread(new ActionRunnable(this, 1));
                    // A non-cancelable sheet can only be left through its close button.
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
    }

    @Override // zc.d_2
    public final void b(zc.b_2<Resp> call, Throwable error) {
        Log.d("chk_resp", android.support.v4.media.b_2.b("response is failed").append(error.getMessage()).toString());
        Toast.makeText(host.y(), R.string.url_is_not_valid, 0).show();
    }
}
