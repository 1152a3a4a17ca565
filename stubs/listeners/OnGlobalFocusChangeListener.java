// Stand-in for the app update info listener: no update is ever available, so it does nothing.
package listeners;

import android.app.Activity;

import tasks.SuccessListener;

public class OnGlobalFocusChangeListener implements SuccessListener {
    public OnGlobalFocusChangeListener(Activity activity) {
    }

    @Override
    public void onResult(Object result) {
    }
}
