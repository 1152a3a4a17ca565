/*
 * Shows MainActivity's search cancel button only while the field holds non-blank text, checking
 * again on every change; the before and after callbacks do nothing. E.g. "  " trims to length 0
 * and hides the button, while " a " shows it.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

public final class SearchTextWatcher implements android.text.TextWatcher {

    public final MainActivity activity;

    public SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        activity.searchCancelBtn.setVisibility(text.toString().trim().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
