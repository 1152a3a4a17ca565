// Stand-in for the UMP sample's consent-update failure listener: does nothing.
package consent;

import callbacks.ConsentGatheringCallback;

public class ConsentInfoFailureListener implements UpdateFailureListener {
    public ConsentInfoFailureListener(ConsentGatheringCallback callback) {
    }

    @Override
    public void onUpdateFailure() {
    }
}
