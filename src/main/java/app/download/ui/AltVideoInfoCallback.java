/*
 * Receives the video-info response and, when it carries an SD link, fills a bottom sheet in the
 * host fragment with the video's size and title and wires its download and close buttons. The
 * dialog, its views and the chosen quality are written into DownloadFragment fields, which
 * AltDownloadClickListener later reads to pick the link. An unsuccessful status, a null body, a
 * missing SD link or a network failure shows the invalid-URL toast instead.
 */
package app.download.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.api.Resp;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.OpenDownloadsClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Variant of VideoInfoCallback whose gate is the SD link. It neither hides the loading view nor
 * catches exceptions.
 */
public final class AltVideoInfoCallback implements Callback<Resp> {
    public final DownloadFragment host;

    public AltVideoInfoCallback(DownloadFragment host) {
        this.host = host;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<Resp> call, Response<Resp> responseHolder) {
        if (responseHolder.isSuccessful()) {
            Resp resp = responseHolder.body();
            if (resp != null) {
                // An HD-only response fails this check and gets the toast, even though the sheet
                // code below would have picked "hd" for it.
                if (resp.getLinks().getSdUrl() != null) {
                    Log.d("chk_resp", new StringBuilder("response is successfull").append(responseHolder.body().getLinks().getHdUrl()).toString());
                    host.videoSheet = new BottomSheetDialog(host.attachedContext);
                    host.videoSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    host.videoSheet.setContentView(R.layout.dialogdownload);
                    // The layout set just above is replaced at the later setContentView by this
                    // separately inflated view, whose widgets receive the text and listeners.
                    View content = host.getLayoutInflater().inflate(R.layout.dialogdownload, null, false);
                    host.videoSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    host.sizeText = content.findViewById(R.id.videoFoundSize);
                    host.nameText = content.findViewById(R.id.videoFoundName);
                    host.sheetCloseButton = content.findViewById(R.id.foundVideosClose);
                    host.downloadLayout = content.findViewById(R.id.ll_download);
                    // HD is preferred: with both links present, quality becomes "hd" and the HD
                    // size in MB is shown.
                    if (responseHolder.body().getLinks().getHdUrl() != null) {
                        host.quality = "hd";
                        host.sizeText.setText(responseHolder.body().getLinks().getHdSizeMbs());
                    } else if (responseHolder.body().getLinks().getSdUrl() != null) {
                        host.quality = "sd";
                        host.sizeText.setText(responseHolder.body().getLinks().getSdSizeMbs());
                    }
                    // A null title falls back to the app name string.
                    if (responseHolder.body().getTitle() != null) {
                        host.nameText.setText(responseHolder.body().getTitle());
                    } else {
                        host.nameText.setText(host.getString(R.string.app_name));
                    }
                    // The listener keeps the whole response and reads the chosen link from it when
                    // tapped.
                    host.downloadLayout.setOnClickListener(new AltDownloadClickListener(this, responseHolder));
                    host.sheetCloseButton.setOnClickListener(new OpenDownloadsClickListener(this, 1));
                    host.videoSheet.setContentView(content);
                    // The sheet is made non-cancelable right after show is posted, so back presses
                    // and outside taps don't dismiss it.
                    host.requireActivity().runOnUiThread(host.videoSheet::show);
                    host.videoSheet.setCancelable(false);
                    return;
                }
                Log.d("chk_resp", "response is null");
                Toast.makeText(host.requireContext(), R.string.url_is_not_valid, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached for an unsuccessful status or a null body.
        Toast.makeText(host.requireContext(), R.string.url_is_not_valid, Toast.LENGTH_SHORT).show();
        Log.d("chk_resp", "response is null");
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<Resp> call, Throwable error) {
        Log.d("chk_resp", new StringBuilder("response is failed").append(error.getMessage()).toString());
        Toast.makeText(host.requireContext(), R.string.url_is_not_valid, Toast.LENGTH_SHORT).show();
    }
}
