/*
 * Runs the action stored on the host controller when a consent form is dismissed, whatever error
 * is passed. The owner must be a CallbackHolder whose target is a ConsentHost, or the casts fail.
 */
package app.support;

import callbacks.CallbackHolder;

import com.daldelin.videodownloadmanager.ConsentHost;

import consent.ConsentForm;
import consent.FormError;

public final class DownloadStopListener implements ConsentForm.OnDismissedListener {

    public final ConsentHelper.ConsentCallback owner;

    public DownloadStopListener(ConsentHelper.ConsentCallback owner) {
        this.owner = owner;
    }


    @Override
    public final void onConsentInfoUpdated(final FormError error) {
        ((ConsentHost) ((CallbackHolder) this.owner).target).controller.action.perform();
    }
}
