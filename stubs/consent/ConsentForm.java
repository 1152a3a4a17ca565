// Stand-in for UMP ConsentForm (only its dismissed listener is used).
package consent;

public class ConsentForm {
    public interface OnDismissedListener {
        void onConsentInfoUpdated(FormError error);
    }
}
