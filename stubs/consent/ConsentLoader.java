// Stand-in for the UMP consent and privacy-options forms: no form is needed, so both report dismissal with no error at once.
package consent;

import android.app.Activity;

public class ConsentLoader {
    public static void loadAndShowIfRequired(Activity activity, ConsentForm.OnDismissedListener listener) {
        // Never shows a form, unlike UMP.
        listener.onConsentInfoUpdated(null);
    }

    // Shows the privacy options form.
    public void e(Activity activity, ConsentForm.OnDismissedListener listener) {
        listener.onConsentInfoUpdated(null);
    }
}
