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
                // This gate needs an SD link, unlike the main callback, but HD is still chosen
                // below when present.
                if (resp.getLinks().getSdUrl() != null) {
                    Log.d("chk_resp", new StringBuilder("response is successfull").append(responseHolder.body().getLinks().getHdUrl()).toString());
                    host.videoSheet = new BottomSheetDialog(host.attachedContext);
                    host.videoSheet.requestWindowFeature(1);
                    host.videoSheet.setContentView(R.layout.dialogdownload);
                    // The inflated view replaces the placeholder content set above, so the stored
                    // views are the visible ones.
                    View inflate = host.getLayoutInflater().inflate(R.layout.dialogdownload, null, false);
                    host.videoSheet.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    host.sizeText = (TextView) inflate.findViewById(R.id.videoFoundSize);
                    host.nameText = (TextView) inflate.findViewById(R.id.videoFoundName);
                    host.sheetCloseButton = (ImageView) inflate.findViewById(R.id.foundVideosClose);
                    host.downloadLayout = (LinearLayout) inflate.findViewById(R.id.ll_download);
                    if (responseHolder.body().getLinks().getHdUrl() != null) {
                        DownloadFragment downloadFragment = host;
                        downloadFragment.quality = "hd";
                        downloadFragment.sizeText.setText(responseHolder.body().getLinks().getHdSizeMbs());
                    } else if (responseHolder.body().getLinks().getSdUrl() != null) {
                        DownloadFragment downloadFragment2 = host;
                        downloadFragment2.quality = "sd";
                        downloadFragment2.sizeText.setText(responseHolder.body().getLinks().getSdSizeMbs());
                    }
                    if (responseHolder.body().getTitle() != null) {
                        host.nameText.setText(responseHolder.body().getTitle());
                    } else {
                        DownloadFragment downloadFragment3 = host;
                        downloadFragment3.nameText.setText(downloadFragment3.getString(R.string.app_name));
                    }
                    host.downloadLayout.setOnClickListener(new AltDownloadClickListener(this, responseHolder));
                    host.sheetCloseButton.setOnClickListener(new OpenDownloadsClickListener(this, 1));
                    host.videoSheet.setContentView(inflate);
                    host.requireActivity().runOnUiThread(host.videoSheet::show);
                    // A non-cancelable sheet can only be left through its close button.
                    host.videoSheet.setCancelable(false);
                    return;
                }
                Log.d("chk_resp", "response is null");
                Toast.makeText(host.requireContext(), R.string.url_is_not_valid, 0).show();
                return;
            }
        }
        Toast.makeText(host.requireContext(), R.string.url_is_not_valid, 0).show();
        Log.d("chk_resp", "response is null");
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<Resp> call, Throwable error) {
        Log.d("chk_resp", new StringBuilder("response is failed").append(error.getMessage()).toString());
        Toast.makeText(host.requireContext(), R.string.url_is_not_valid, 0).show();
    }
}
