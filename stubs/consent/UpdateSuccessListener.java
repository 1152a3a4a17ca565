// Stand-in for UMP ConsentInformation.OnConsentInfoUpdateSuccessListener.
package consent;

public interface UpdateSuccessListener {
    void onUpdateSuccess();
}
