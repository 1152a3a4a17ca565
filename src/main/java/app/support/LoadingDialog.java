/*
 * Shows a full-screen white dialog with the loading layout, and keeps its activity so that
 * dismissal can be skipped once that activity is finishing.
 */
package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.daldelin.videodownloadmanager.R;

public final class LoadingDialog extends Dialog {
    public Activity activity;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    public final void dismiss() {
        // Dismissal is skipped when the dialog is not showing or its activity is finishing, and an
        // IllegalArgumentException thrown by the dismissal is swallowed, so calling this twice or
        // late does not crash.
        try {
            if (this.isShowing() && !this.activity.isFinishing() ) {
                super.dismiss();
            }
        }
        catch (IllegalArgumentException ex) {}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.loading_ad);
        // Window settings are applied only when the dialog has a window, after the content view is
        // set.
        if (this.getWindow() != null) {
            this.getWindow().setGravity(Gravity.CENTER);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
