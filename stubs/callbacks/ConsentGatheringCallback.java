// Stand-in for the UMP sample's consent-gathering-complete callback: does nothing.
package callbacks;

import androidx.fragment.app.Fragment;

public class ConsentGatheringCallback {
    public ConsentGatheringCallback(Fragment fragment) {
    }
}
