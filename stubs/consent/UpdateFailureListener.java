// Stand-in for UMP ConsentInformation.OnConsentInfoUpdateFailureListener.
package consent;

public interface UpdateFailureListener {
    void onUpdateFailure();
}
