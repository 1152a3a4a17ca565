package app.support;

import callbacks.CallbackHolder;

import com.daldelin.videodownloadmanager.ConsentHost;

import consent.ConsentPrompt;
import consent.PromptError;

public final class DownloadStopListener implements ConsentPrompt.Listener {

    public final ConsentHelper.ConsentCallback owner;

    public DownloadStopListener(ConsentHelper.ConsentCallback owner) {
        this.owner = owner;
    }


    @Override
    public final void onEvent(final PromptError error) {
        ((ConsentHost) ((CallbackHolder) this.owner).target).controller.action.perform();
    }
}
