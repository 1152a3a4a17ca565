/*
 * Wraps one WorkSpec so that, when run, it logs the work id at debug level under WorkScheduler.TAG
 * and hands the spec to the scheduler's delegate. Because it is a Runnable, it can be posted to an
 * executor to do the scheduling later.
 */
package app.work;

import androidx.annotation.NonNull;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Logger;

/**
 * A {@link Runnable} that schedules a {@link WorkSpec} with a {@link WorkScheduler}.
 */
public final class ScheduleWorkRunnable implements Runnable {

    /**
     * The delegate is read from this scheduler when run executes, not when the object is built.
     */
    public final WorkScheduler scheduler;
    public final WorkSpec workRequest;

    public ScheduleWorkRunnable(@NonNull WorkScheduler scheduler, @NonNull WorkSpec workSpec) {
        this.scheduler = scheduler;
        this.workRequest = workSpec;
    }

    @Override
    public void run() {
        Logger.get().debug(WorkScheduler.TAG, String.format("Scheduling work %s", workRequest.id));
        scheduler.delegate.schedule(workRequest);
    }
}
