/*
 * Handles the Retrofit result of a video lookup for a FoundFragment. A failed call, a non-2xx or
 * empty response, or one without an SD link shows a not-valid-URL toast. Otherwise a bottom sheet
 * is built with the video's size and title and wired to download and close listeners, and the
 * download button is restored. onResponse stores the chosen quality on the owner ("hd" preferred,
 * else "sd"). The nested AdListener, ProgressSizeTask and RetrySizeTask read it later to pick the
 * matching size and URL before calling startDownload.
 */
package app.download.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.api.Resp;

import app.ads.AdCounter;
import app.support.PermissionHelper;
import app.ui.AdManager;
import app.ui.MainActionClickListener;
import app.ui.ResolutionClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallback implements Callback<Resp> {
    public final FoundFragment owner;

    public ResponseCallback(FoundFragment foundFragment) {
        this.owner = foundFragment;
    }

    /**
     * Called on network or conversion errors; the user sees the same toast as for an unusable
     * response.
     */
    @Override
    public final void onFailure(Call<Resp> call, Throwable t) {

        Log.d("chk_resp", "response is failed" + t.getMessage());
        Toast toast = Toast.makeText(this.owner.y(), R.string.url_is_not_valid, Toast.LENGTH_SHORT);

        toast.show();
    }

    /**
     * Interstitial callbacks. m() starts the download, so the download begins only after the ad is
     * closed or has failed to show.
     */
    public static final class AdListener extends android.support.v4.media.a_2 {
        /**
         * The successful response, kept so its links are still available when the ad closes.
         */
        public final ResponseCallback callback;
        public final Response<Resp> holder;

        public AdListener(ResponseCallback callback, Response<Resp> holder) {
            this.callback = callback;
            this.holder = holder;
        }

        @Override
        public final void o() {
            Log.d("TAG", "The ad failed to show.");
            m();
        }

        @Override
        public final void m() {
            // Clears the showing flag, drops the used interstitial and resets the click counter to
            // 1 before starting the download.
            AdCounter.isAdShowing = false;

            AdManager.mainInterstitialAd = null;
            AdCounter.clickCount = 1;


            // Runtime permissions exist from API 23, so on those versions the download waits for
            // ProgressSizeTask's permission check; older versions start it directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                new ProgressSizeTask(
                        callback,
                        callback.owner.v(),
                        holder
                ).checkPermissions();
            } else {

                // If quality is neither "sd" nor "hd", no download starts.
                if (callback.owner.quality == "sd")
                    callback.owner.startDownload(holder.body().getLinks().getSdSizeBytes().toString(), holder.body().getLinks().getSdUrl(), holder.body().getTitle());
                else if (callback.owner.quality == "hd")
                    callback.owner.startDownload(holder.body().getLinks().getHdSizeBytes().toString(), holder.body().getLinks().getHdUrl(), holder.body().getTitle());
            }


        }

        @Override
        public final void q() {
            Log.d("TAG", "The ad was shown.");
        }
    }
    @Override
    public final void onResponse(Call<Resp> call, Response<Resp> response) {


        // isSuccessful() means an HTTP code from 200 to 299; both it and a non-null body are
        // required.
        if (response.isSuccessful() && response.body() != null) {
            // An SD link is required: a response with only an HD link falls to the toast branch
            // below.
            if (response.body().getLinks().getSdUrl() != null) {


                Log.d("chk_resp", "response is successfull"+response.body().getLinks().getHdUrl());

                owner.downloadDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(owner.dialogContext);
                owner.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // This content is replaced below by the separately inflated view, which is the one
                // whose children are looked up.
                owner.downloadDialog.setContentView(R.layout.dialogdownload);

                LayoutInflater inflater = this.owner.B();
                View view = inflater.inflate(R.layout.dialogdownload, null, false);
                //remove background white from Dialog layout
                owner.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                this.owner.videoSizeText = view.findViewById(R.id.videoFoundSize);
                this.owner.videoNameText = view.findViewById(R.id.videoFoundName);
                this.owner.closeButton = view.findViewById(R.id.foundVideosClose);

                this.owner.downloadLayout = view.findViewById(R.id.ll_download);

                // HD wins when present. For example, a null hd link with an sd link set gives
                // quality "sd" and shows the SD size text.
                if (response.body().getLinks().getHdUrl() != null) {
                    owner.quality = "hd";
                    owner.videoSizeText.setText(response.body().getLinks().getHdSizeMbs());


                } else if (response.body().getLinks().getSdUrl() != null) {
                    owner.quality = "sd";

                    owner.videoSizeText.setText(response.body().getLinks().getSdSizeMbs());


                }

                // Missing titles fall back to the app name string.
                if (response.body().getTitle() != null) {
                    owner.videoNameText.setText(response.body().getTitle());
                } else {
                    owner.videoNameText.setText(owner.L(R.string.app_name));
                }

                // Only the download listener is given the response; both listeners receive this
                // callback.
                owner.downloadLayout.setOnClickListener(new ResolutionClickListener(this, response, 1));
                owner.closeButton.setOnClickListener(new MainActionClickListener(this, 2));

                owner.downloadDialog.setContentView(view);


                // Posts AnimationRunnable action 0, which re-enables the download button with the
                // accent tint and expand animation.
                owner.v().runOnUiThread(new AnimationRunnable(this, 0));

                // Back presses and outside taps will not dismiss the sheet.
                owner.downloadDialog.setCancelable(false);

            } else {
                Log.d("chk_resp", "response is null");
                Toast toast = Toast.makeText(this.owner.y(), R.string.url_is_not_valid, Toast.LENGTH_SHORT);

                toast.show();


            }
        } else {
            Toast toast = Toast.makeText(this.owner.y(), R.string.url_is_not_valid, Toast.LENGTH_SHORT);

            toast.show();

            Log.d("chk_resp", "response is null");

        }
    }


    /**
     * Permission step used by AdListener on API 23 and later; onPermissionGranted picks the links
     * for the stored quality.
     */
    public static final class ProgressSizeTask extends PermissionHelper {
        public final ResponseCallback callback;
        public final Response<Resp> holder;


        public ProgressSizeTask(ResponseCallback callback, Activity activity, Response<Resp> holder) {
            super(activity);
            this.callback = callback;
            this.holder = holder;
        }

        @Override
        public final void onPermissionGranted() {
            // Size is passed as the string form of the byte count; the title is read only after a
            // quality has matched.
            String fileSizeBytes = "", url = "", title;
            if (callback.owner.quality == "sd") {
                fileSizeBytes = this.holder.body().getLinks().getSdSizeBytes().toString();
                url = this.holder.body().getLinks().getSdUrl();

            } else if (callback.owner.quality == "hd") {

                fileSizeBytes = this.holder.body().getLinks().getHdSizeBytes().toString();
                url = this.holder.body().getLinks().getHdUrl();

            } else {
                // For an unknown quality, return without starting a download.
                return;
            }

            title = this.holder.body().getTitle();

            callback.owner.startDownload(fileSizeBytes, url, title);

        }
    }


    /**
     * Same selection and startDownload call as ProgressSizeTask.
     */
    public static final class RetrySizeTask extends PermissionHelper {
        public final ResponseCallback callback;
        public final Response<Resp> holder;


        public RetrySizeTask(ResponseCallback callback, Activity activity, Response<Resp> holder) {
            super(activity);
            this.callback = callback;
            this.holder = holder;
        }

        @Override
        public final void onPermissionGranted() {
            String fileSizeBytes = "", url = "", title;
            if (callback.owner.quality == "sd") {
                    fileSizeBytes = this.holder.body().getLinks().getSdSizeBytes().toString();
                    url = this.holder.body().getLinks().getSdUrl();

                } else if (callback.owner.quality == "hd") {

                    fileSizeBytes = this.holder.body().getLinks().getHdSizeBytes().toString();
                    url = this.holder.body().getLinks().getHdUrl();

                } else {
                // For an unknown quality, nothing is downloaded.
                return;
            }


            title = this.holder.body().getTitle();

            callback.owner.startDownload(fileSizeBytes, url, title);

        }
    }
}
