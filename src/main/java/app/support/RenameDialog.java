/*
 * Builds and at once shows a rename dialog filled in with a file name. Each of its two buttons
 * gets a listener built from this object and an integer. onClick hides the soft keyboard for any
 * button, and passes the entered text to the subclass's onRename only for the positive button.
 */
package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.ViewGroup;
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

        // Back presses and outside touches do not close the dialog.
        this.dialog.setCancelable(false);
        this.dialog.setContentView(R.layout.renamediloge);

        this.input = this.dialog.findViewById(R.id.etrenametext);
        this.input.setText(filename);

        this.dialog.findViewById(R.id.btnno).setOnClickListener(new ClickDispatcher(this,1));
        this.dialog.findViewById(R.id.btnrename).setOnClickListener(new RenameDownloadClickListener(this,4));

        // Sizing is set after setContentView, so the dialog spans the full width and wraps its
        // content height, and only the layout's own background shows.
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog.show();

    }

    /**
     * Called with the entered text when the positive button is clicked.
     *
     */
    public abstract void onRename(final String name);

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        // The context given to the constructor must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        IBinder token = this.input.getWindowToken();
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token is null while the input is not attached to a window, and hiding is skipped
        // then.
        if (inputManager != null && token != null) {
            inputManager.hideSoftInputFromWindow(token, 0);
        }

        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.onRename(this.input.getText().toString());
        }
    }

}
