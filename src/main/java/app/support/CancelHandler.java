/*
 * Connects one wrapped callback object to two kinds of events. A cancel notification runs the
 * action held by the host's controller. A finished task's outcome goes to the callback as either a
 * completed value or a failure.
 */
package app.support;

import callbacks.CallbackHolder;

import com.daldelin.videodownloadmanager.ConsentHost;

import consent.CancelListener;

import executors.BackgroundExecutors;

import java.util.concurrent.ExecutorService;

import tasks.PendingResult;
import tasks.ResultHandler;
import tasks.ResultSink;

public final class CancelHandler implements CancelListener, ResultHandler {

        public final Object callback;

        public CancelHandler(Object callback) {
            this.callback = callback;
        }

        @Override
        public final void onCancel() {
            ((ConsentHost) ((CallbackHolder) this.callback).target).controller.action.perform();
        }

        @Override
        public final Object onResult(PendingResult task) {
            final Object callback = this.callback;
            final ExecutorService executor = BackgroundExecutors.pool;
            // A task that neither succeeded nor carries an error is ignored, and onResult returns
            // null in every case.
            if (task.isSuccessful() ){
                ((ResultSink)callback).complete(task.getResult());
            } else if (task.getError() != null) {
                ((ResultSink)callback).fail(task.getError());
            }
            return null;
        }
    }
