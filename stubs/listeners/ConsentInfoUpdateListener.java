// Stand-in for the UMP sample's consent-update success listener: no form is needed, so it does nothing.
package listeners;

import androidx.fragment.app.FragmentActivity;

import callbacks.ConsentGatheringCallback;
import consent.UpdateSuccessListener;

public class ConsentInfoUpdateListener implements UpdateSuccessListener {
    public ConsentInfoUpdateListener(FragmentActivity activity, ConsentGatheringCallback callback) {
    }

    @Override
    public void onUpdateSuccess() {
    }
}
