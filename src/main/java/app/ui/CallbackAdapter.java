/*
 * An adapter with one untyped owner that each interface method casts to the type its role needs,
 * so an instance is only usable through the role matching its constructor argument. The roles
 * include a cleanup step, an update-check result handler, a cursor-to-map grouper, a latch
 * release, a codec support score, a breadcrumb registration that queues handlers for the deferred
 * analytics proxy, and returning subtitle buffers to a decoder's pool.
 */
package app.ui;

import android.content.IntentSender;
import android.database.Cursor;

import com.daldelin.videodownloadmanager.SplashActivity;

import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;
import breadcrumbs.DisabledBreadcrumbSource;
import codec.CodecInfo;
import codec.CodecUtil;
import common.Callbacks;
import crashanalytics.AnalyticsDeferredProxy;
import decoder.BaseDecoder;
import decoder.OutputBuffer;
import media.Format;
import persistence.EventDatabase;
import scheduling.CleanupWorker;
import synchronization.Guard;
import com.google.android.gms.tasks.Continuation;
import tasks.SuccessListener;
import com.google.android.gms.tasks.Task;
import text.SubtitleBuffer;
import text.SubtitleDecoder;
import update.UpdateInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class CallbackAdapter implements SuccessListener, CodecUtil.ScoreProvider, BreadcrumbSource, Callbacks.Listener,
        Guard.CriticalSection, OutputBuffer.Owner, EventDatabase.Function, Continuation {
    public final Object owner;

    public CallbackAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object execute() {
        ((CleanupWorker) owner).store.cleanUp();
        return null;
    }

    @Override
    public void onResult(Object result) {
        SplashActivity activity = (SplashActivity) owner;
        UpdateInfo updateInfo = (UpdateInfo) result;
        Objects.requireNonNull(activity);
        // The update flow starts only when availability equals 3; any other value does nothing,
        // and a send failure is only printed.
        if (updateInfo.availability == 3) {
            try {
                activity.consentForm.startUpdateFlow(updateInfo, activity);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object apply(Object input) {
        Map map = (Map) owner;
        Cursor cursor = (Cursor) input;
        // Groups rows by the long in column 0; each key's set is created on its first row. For
        // example, rows (5,a,b) and (5,c,d) leave map{5 → two MetadataEntry items}.
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            Set set = (Set) map.get(key);
            if (set == null) {
                set = new HashSet();
                map.put(key, set);
            }
            set.add(new EventDatabase.MetadataEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public Object then(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) owner;
        // Counts down once per completed task, whether it succeeded or failed, so a latch started
        // at N releases its waiters after N completions.
        countDownLatch.countDown();
        return null;
    }

    @Override
    public int getScore(Object info) {
        Format format = (Format) owner;
        CodecInfo codecInfo = (CodecInfo) info;
        try {
            // Scores 1 for a codec that supports the format, 0 for one that does not, and -1 when
            // the query throws.
            return !(codecInfo.isSupported(format)) ? 0 : 1;
        } catch (CodecUtil.QueryException ignored) {
            return -1;
        }
    }

    @Override
    public void registerHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy proxy = (AnalyticsDeferredProxy) owner;
        synchronized (proxy) {
            // While breadcrumbs are disabled, the handler is also kept in pendingHandlers so
            // AnalyticsRegistrar.onAnalyticsAvailable can replay it into the real registry; it is
            // still passed to the current source as well.
            if (proxy.breadcrumbSource instanceof DisabledBreadcrumbSource) {
                proxy.pendingHandlers.add(handler);
            }
            proxy.breadcrumbSource.registerHandler(handler);
        }
    }

    @Override
    public void onItemAdded(OutputBuffer buffer) {
        BaseDecoder decoder = (SubtitleDecoder) owner;
        SubtitleBuffer subtitleBuffer = (SubtitleBuffer) buffer;
        synchronized (decoder.lock) {
            // Under the decoder lock, the cleared buffer is stored at slot availableCount, the
            // count is raised, and the decode loop is woken, keeping the array and count
            // consistent with the decoding thread.
            subtitleBuffer.clear();
            decoder.availableBuffers[decoder.availableCount++] = subtitleBuffer;
            decoder.notifyDecodeLoop();
        }
    }
}
