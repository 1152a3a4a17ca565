/*
 * Runnable whose step is chosen by kind, with target, payload and extra cast to the types that
 * branch expects. Kind 0 hands a built period queue to the event collector's queue tracker and
 * updates the tracker against the player's current timeline. Any other kind submits payload,
 * together with a completer, to a holder's executor.
 */
package app.timeline;

import analytics.EventCollector;
import collect.ArrayBackedList;
import collect.FixedList;
import concurrent.CompletingRunnable;
import concurrent.ExecutorHolder;
import concurrent.ScheduledFutureTask;
import source.MediaSource;

import java.util.AbstractCollection;
import java.util.Objects;

public final class CallbackRunnable implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    @Override
    public final void run()
    {
        switch(kind)
        {
            case 0:
            {
                PeriodQueueSource source = (PeriodQueueSource) target;
                FixedList.Builder builder = (FixedList.Builder) payload;
                MediaSource.PeriodId readingPeriod = (MediaSource.PeriodId) extra;
                EventCollector collector = source.collector;
                AbstractCollection queue = builder.build();
                EventCollector.PeriodQueueTracker tracker = collector.periodQueueTracker;
                Player player = collector.player;
                Objects.requireNonNull(player);
                Objects.requireNonNull(tracker);
                tracker.queue = FixedList.copyOf(queue);
                // The first queued period becomes the head, and the reading period is set only for
                // a non-empty queue; an empty queue keeps the earlier head and reading period.
                if (!queue.isEmpty()) {
                    tracker.headPeriod = (MediaSource.PeriodId) ((ArrayBackedList) queue).get(0);
                    Objects.requireNonNull(readingPeriod);
                    tracker.readingPeriod = readingPeriod;
                }
                // The player period is looked up only when none is known yet, from the player, the
                // new queue, the head and the tracker's current period.
                if (tracker.playerPeriod == null) {
                    tracker.playerPeriod = EventCollector.PeriodQueueTracker.findPlayerPeriod(player, tracker.queue, tracker.headPeriod, tracker.period);
                }
                tracker.updateTimeline(player.getCurrentTimeline());
                return;
            }
            default:
            {
                ExecutorHolder holder = (ExecutorHolder) target;
                Runnable runnable = (Runnable) payload;
                ScheduledFutureTask.Completer completer = (ScheduledFutureTask.Completer) extra;
                // The task runs on the holder's executor rather than on the thread that runs this
                // runnable.
                holder.executor.execute(new CompletingRunnable(runnable, completer));
                return;
            }
        }
    }

    public CallbackRunnable(Object target, Object payload, Object extra, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
}
