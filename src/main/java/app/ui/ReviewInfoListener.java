/*
 * Serves MainActivity in two roles. As a task listener, it stores a successful review-info result
 * on the activity. As a toolbar menu listener, it opens the downloads view for any item.
 */
package app.ui;

import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.daldelin.videodownloadmanager.MainActivity;

import playreview.ReviewInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewInfoListener implements Toolbar.OnMenuItemClickListener, OnCompleteListener {

    public final MainActivity activity;

    public ReviewInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {

        if (task.isSuccessful()) {
            // On failure, reviewInfo keeps its old value and only a debug line is logged.
            activity.reviewInfo = (ReviewInfo) task.getResult();
        } else {
            Log.d("review_tag", "activeReviewInfo: Review Failed ");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.showDownloads();
        // Returning true marks every menu click as handled, whatever the item.
        return true;
    }

}
