/*
 * Dispatches on an action code. Action 0 restores the download button of a ResponseCallback's
 * owner fragment with the accent tint, re-enables it and plays the expand_in animation, catching
 * and logging any failure. Any other code casts the target to s1_2 and calls its e().
 */
package app.download.ui;

import android.content.Context;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.daldelin.videodownloadmanager.R;

import g4.s1_2;

import java.util.Objects;

public final class AnimationRunnable implements Runnable {
    public final int action;
    public final Object target;

    public AnimationRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void run() {
        int action = this.action;
        if (action == 0) {
            ResponseCallback callback = (ResponseCallback) this.target;
            // A null target throws here, outside the try block, so it is not logged.
            Objects.requireNonNull(callback);
            try {
                FoundFragment fragment = callback.owner;
                fragment.downloadButton.setBackgroundTintList(fragment.I().getColorStateList(R.color.colorAccent));
                callback.owner.downloadButton.setEnabled(true);
                callback.owner.loader.i();

                // Uses the host activity's application context when present, else P.l0().
                Context context = callback.owner.getHostActivity() != null ? callback.owner.getHostActivity().getApplicationContext() : callback.owner.P.l0();

                Animation anim = AnimationUtils.loadAnimation(context, R.anim.expand_in);
                callback.owner.downloadButton.startAnimation(anim);
            }catch (Exception e){
                Log.d("exception", "run: " + e);
            }
        } else {
            s1_2 task = (s1_2) this.target;
            int state = s1_2.b_2.b;
            task.e();
        }
    }
}
