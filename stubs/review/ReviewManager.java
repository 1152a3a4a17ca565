// Stand-in for Play Core AppUpdateManager: no Play Store connection, so no update is ever reported.
package review;

import android.app.Activity;
import android.content.IntentSender;

import tasks.PendingResult;
import update.UpdateInfo;

public class ReviewManager {
    // The app update info request; it fails, so no listener hears of an update.
    public PendingResult requestReviewFlow() {
        return new PendingResult(false, null, new Exception("Play Store is not available"));
    }

    public void startUpdateFlow(UpdateInfo info, Activity activity) throws IntentSender.SendIntentException {
    }
}
