package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.download.ui.ClickDispatcher;

import app.ui.RenameDownloadClickListener;

import com.daldelin.videodownloadmanager.R;

public abstract class RenameDialog implements DialogInterface.OnClickListener , DialogInterface.OnDismissListener {

   public EditText input;
   public Dialog dialog;
   public Context context;

    public RenameDialog(final Context context, String filename) {
        this.context = context;

        this.dialog = new Dialog(context);

        this.dialog.setCancelable(false);
        this.dialog.setContentView(R.layout.renamediloge);

        this.input = (EditText)this.dialog.findViewById(R.id.etrenametext);
        this.input.setText(filename);

        this.dialog.findViewById(R.id.btnno).setOnClickListener(new ClickDispatcher(this,1));
        this.dialog.findViewById(R.id.btnrename).setOnClickListener(new RenameDownloadClickListener(this,4));

        this.dialog.getWindow().setLayout(-1, -2);
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog.show();

    }

    /**
     * Called with the entered text when the positive button is clicked.
     *
     */
    public abstract void onRename(final String p0);

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        Activity a = (Activity) context;
        IBinder token = this.input.getWindowToken();
        InputMethodManager in = (InputMethodManager)a.getSystemService(a.INPUT_METHOD_SERVICE);
        if (in != null && token != null) {
            in.hideSoftInputFromWindow(token, 0);
        }

        if (which == -1) {
            this.onRename(this.input.getText().toString());
        }
    }

}
