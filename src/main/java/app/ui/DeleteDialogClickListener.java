package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.download_feature.DownloadManager;

import app.download.ui2.HistoryFragment.HistoryViewHolder;
import app.support.NetworkUtils;

/**
 * Mode 0 opens the Facebook picker on MainActivity; any other mode asks to delete a video from a
 * HistoryViewHolder.
 */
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
                HistoryViewHolder history = (HistoryViewHolder) target;
                // Deleting is refused while the DownloadManager service runs, so a file being
                // written is not removed.
                if (NetworkUtils.isServiceRunning(DownloadManager.class, history.fragment.getActivity().getApplicationContext())) {
                    Toast.makeText(history.fragment.getActivity(), "Please Pause the downloading...", 0).show();
                    break;
                }
                Dialog dialog = new Dialog(history.fragment.context);
                dialog.setContentView(R.layout.deletedilouge);
                TextView tv = (TextView) dialog.findViewById(R.id.deletetext);
                Button btn = (Button) dialog.findViewById(R.id.btndelete);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                dialog.getWindow().setLayout(-1, -2);
                btn.setText("Delete");
                tv.setText("Are you sure you want to delete this video?");
                // Not cancelable, so the user must choose either No or Delete.
                dialog.setCancelable(false);
                dialog.findViewById(R.id.btnno).setOnClickListener(new MultiActionClickListener2(dialog, 3));
                dialog.findViewById(R.id.btndelete).setOnClickListener(new DisclaimerClickListener(history, dialog, 1));
                dialog.show();
                // Set after show() so the layout's own rounded background is visible instead of
                // the default window frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                break;
            }
        }
    }
}
