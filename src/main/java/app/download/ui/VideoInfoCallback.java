/*
 * Retrofit callback for the video-info request. It hides MainActivity's loading layout and, when
 * the body holds an HD or SD link, builds the host fragment's bottom sheet showing the size and
 * title. The dialog, its views and the chosen quality are stored in DownloadFragment fields, which
 * DownloadClickListener reads later to start the download. Unsuccessful responses, null bodies,
 * bodies without a link, exceptions while building the sheet and network failures all end with the
 * invalid-URL toast.
 */
package app.download.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.api.Resp;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.BackPressClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VideoInfoCallback implements Callback<Resp> {
    public final DownloadFragment host;

    public VideoInfoCallback(DownloadFragment host) {
        this.host = host;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<Resp> call, Response<Resp> responseHolder) {
        // Hidden first, so every onResponse outcome, the caught-exception path included, clears
        // the loading view.
        MainActivity.loadingLayout.setVisibility(View.GONE);
        if (responseHolder.isSuccessful() && responseHolder.body() != null) {
            // Any Exception while building the sheet, such as a NullPointerException from a null
            // links object, becomes the toast plus a log line instead of escaping the callback.
            try {
                if (responseHolder.isSuccessful()) {
                    Resp resp = responseHolder.body();
                    if (resp != null) {
                        // The dialog is built when an HD or an SD link exists. A response with
                        // neither gets the invalid-URL toast.
                        if (resp.getLinks().getHdUrl() != null || resp.getLinks().getSdUrl() != null) {
                            host.videoSheet = new BottomSheetDialog(host.attachedContext);
                            host.videoSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // This layout is replaced at the later setContentView by the
                            // separately inflated view, whose widgets get the text and listeners.
                            host.videoSheet.setContentView(R.layout.dialogdownload);
                            View content = host.getLayoutInflater().inflate(R.layout.dialogdownload, null, false);
                            host.videoSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            host.sizeText = content.findViewById(R.id.videoFoundSize);
                            host.nameText = content.findViewById(R.id.videoFoundName);
                            host.sheetCloseButton = content.findViewById(R.id.foundVideosClose);
                            host.downloadLayout = content.findViewById(R.id.ll_download);
                            // HD wins when both links exist: an HD URL gives quality "hd" and the
                            // HD size in MB, and only an SD URL gives "sd".
                            if (responseHolder.body().getLinks().getHdUrl() != null) {
                                host.quality = "hd";
                                host.sizeText.setText(responseHolder.body().getLinks().getHdSizeMbs());
                            } else if (responseHolder.body().getLinks().getSdUrl() != null) {
                                host.quality = "sd";
                                host.sizeText.setText(responseHolder.body().getLinks().getSdSizeMbs());
                            }
                            // Falls back to the app name string when the title is null.
                            if (responseHolder.body().getTitle() != null) {
                                host.nameText.setText(responseHolder.body().getTitle());
                            } else {
                                host.nameText.setText(host.getString(R.string.app_name));
                            }
                            // The listener holds the full response so it can read the link for the
                            // chosen quality on tap.
                            host.downloadLayout.setOnClickListener(new DownloadClickListener(this, responseHolder));
                            host.sheetCloseButton.setOnClickListener(new BackPressClickListener(this, 1));
                            host.videoSheet.setContentView(content);
                            host.requireActivity().runOnUiThread(host.videoSheet::show);
                            // Set after show is posted; a non-cancelable dialog ignores back
                            // presses and outside taps.
                            host.videoSheet.setCancelable(false);
                            return;
                        }
                        Log.d("chk_resp", "response is null");
                        Toast.makeText(host.requireContext(), R.string.url_is_not_valid, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(host.requireContext(), R.string.url_is_not_valid, Toast.LENGTH_SHORT).show();
                Log.d("chk_resp", "response is null");
            } catch (Exception e) {
                Toast.makeText(host.requireContext(), R.string.url_is_not_valid, Toast.LENGTH_SHORT).show();
                Log.d("chk_resp", "onResponse: " + e);
            }
        } else {
            Toast.makeText(host.requireContext(), R.string.url_is_not_valid, Toast.LENGTH_SHORT).show();
            // The Response object itself is appended to the log line.
            Log.d("chk_resp", "response is null " + responseHolder);
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<Resp> call, Throwable error) {
        Toast.makeText(host.requireContext(), R.string.url_is_not_valid, Toast.LENGTH_SHORT).show();
        // Failures also hide the loading layout, after the toast, so network errors leave no
        // loading view behind.
        MainActivity.loadingLayout.setVisibility(View.GONE);
        Log.d("chk_resp", "response is failed" + error.getMessage());
    }
}
