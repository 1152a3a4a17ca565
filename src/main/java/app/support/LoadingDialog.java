package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.daldelin.videodownloadmanager.R;

public final class LoadingDialog extends Dialog {
    public Activity activity;

    public LoadingDialog(Activity a) {
        super(a);
        this.activity = a;
    }


    @Override
    public final void dismiss() {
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
        if (this.getWindow() != null) {
            this.getWindow().setGravity(17);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(-1));
            this.getWindow().setLayout(-1, -1);
        }
    }
}
