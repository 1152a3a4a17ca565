/*
 * Handles two clicks, chosen by mode. Mode 0 opens MainActivity's site dialog for a fixed site
 * name. Any other mode asks to delete the entry behind a HistoryViewHolder, but refuses with a
 * toast while the DownloadManager service is running. Otherwise it builds a non-cancelable confirm
 * dialog whose buttons are handed to MultiActionClickListener2 and DisclaimerClickListener, so
 * what happens after the user answers is decided in those listeners.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.download_feature.DownloadManager;

import app.download.ui2.HistoryFragment.HistoryViewHolder;
import app.support.NetworkUtils;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public DeleteDialogClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                ((MainActivity) target).showSiteDialog("Facebook");
                break;
            }
            default: {
                HistoryViewHolder holder = (HistoryViewHolder) target;
                // The service check uses the application context, so it reflects downloads started
                // from any screen, not just this fragment.
                if (NetworkUtils.isServiceRunning(DownloadManager.class, holder.fragment.getActivity().getApplicationContext())) {
                    Toast.makeText(holder.fragment.getActivity(), "Please Pause the downloading...", Toast.LENGTH_SHORT).show();
                    break;
                }
                Dialog dialog = new Dialog(holder.fragment.context);
                dialog.setContentView(R.layout.deletedilouge);
                TextView deleteText = dialog.findViewById(R.id.deletetext);
                Button deleteButton = dialog.findViewById(R.id.btndelete);
                // The window layout is set to full width and content height before show(), so the
                // dialog opens at that size.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                deleteButton.setText("Delete");
                deleteText.setText("Are you sure you want to delete this video?");
                // Non-cancelable means back and outside taps do nothing; only the two buttons can
                // close it.
                dialog.setCancelable(false);
                dialog.findViewById(R.id.btnno).setOnClickListener(new MultiActionClickListener2(dialog, 3));
                // Both button listeners receive the dialog so either can close it; the delete
                // listener also gets the holder.
                dialog.findViewById(R.id.btndelete).setOnClickListener(new DisclaimerClickListener(holder, dialog, 1));
                dialog.show();
                // The transparent background is set after show(), so only the inflated layout is
                // visible, without the default window background behind it.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                break;
            }
        }
    }
}
