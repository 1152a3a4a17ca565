/*
 * Mode 0 dismisses a Dialog, as used for the continue button of MainActionClickListener2's exit
 * dialog. Any other mode steps the Onboarding pager to offsetFromCurrentItem(-1), and does nothing
 * when offsetFromCurrentItem(0) is 0 or less.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.daldelin.videodownloadmanager.Onboarding;

public final class OnboardingSkipClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public OnboardingSkipClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                ((Dialog) target).dismiss();
                break;
            }
            default: {
                Onboarding onboarding = (Onboarding) target;
                if (onboarding.offsetFromCurrentItem(0) > 0) {
                    onboarding.viewPager.setCurrentItem(onboarding.offsetFromCurrentItem(-1));
                }
                break;
            }
        }
    }
}
