/*
 * Runnable that does one of four jobs picked by kind, casting target and payload to suit: applying
 * a playback-info update to the player, finishing a pending codec flush, swapping in a new surface
 * for a texture view, or handing an intent to a receiver.
 */
package app.timeline;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import base.Checks;
import codec.AsyncCodecCallback;
import intents.IntentReceiver;
import video.TextureSurfaceView;

import java.util.Arrays;
import java.util.List;

public final class MultiRunnable implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run()
    {
        switch(kind)
        {
            case 0:
            {
                PlayerImpl player = (PlayerImpl) target;
                PlayerInternal.PlaybackInfoUpdate update = (PlayerInternal.PlaybackInfoUpdate) payload;
                // Each update acknowledges some operations; the rest of this branch runs only when
                // the count reaches 0, so earlier updates only record their discontinuity and
                // play-when-ready reasons.
                int pendingAcks = player.pendingAcks -= update.operationAcks;
                boolean positionChanged = true;
                if (update.hasPositionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.hasPendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyReason = update.playWhenReadyChangeReason;
                }
                if (pendingAcks == 0) {
                    Timeline timeline = update.playbackInfo.timeline;
                    // Going from a non-empty to an empty timeline drops the masked window index
                    // and position.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // Each child timeline goes to the media source holder at the same index;
                        // the check requires exactly one holder per child.
                        List childTimelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        Checks.checkState(childTimelines.size() == player.mediaSourceHolders.size());
                        for (int i = 0; i < childTimelines.size(); i++) {
                            ((PlayerImpl.MediaSourceHolder) player.mediaSourceHolders.get(i)).timeline = (Timeline) childTimelines.get(i);
                        }
                    }
                    // Unset time
                    long positionMs = -9223372036854775807L;
                    if (player.hasPendingDiscontinuity) {
                        // A discontinuity whose period and requested position match the current
                        // period and its discontinuity start counts as no position change.
                        if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId)
                                && update.playbackInfo.requestedPositionUs == player.playbackInfo.discontinuityStartPositionUs) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // For non-ad periods the requested period position is converted to a
                            // window position through the timeline; for ad periods or an empty
                            // timeline the requested position is passed on as is.
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                PlaybackInfo info = update.playbackInfo;
                                positionMs = player.periodPositionToWindowPositionMs(timeline, info.periodId, info.requestedPositionUs);
                            } else {
                                positionMs = update.playbackInfo.requestedPositionUs;
                            }
                        }
                    } else {
                        positionMs = -9223372036854775807L;
                        positionChanged = false;
                    }
                    // The pending flag is cleared before notifying, so the next update starts with
                    // no discontinuity.
                    player.hasPendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyReason, false, positionChanged,
                            player.pendingDiscontinuityReason, positionMs, -1);
                }
                return;
            }
            case 1:
            {
                AsyncCodecCallback callback = (AsyncCodecCallback) target;
                Runnable runnable = (Runnable) payload;
                // All flush bookkeeping happens under the callback's lock, and nothing is done
                // once it has shut down.
                synchronized (callback.lock) {
                    if (!callback.shutDown) {
                        // Only the call that brings the count to 0 flushes and runs the task; e.g.
                        // a count of 2 drops to 1 and does nothing, and the next call reaches 0
                        // and flushes. A count below 0 is stored as an IllegalStateException.
                        long pending = callback.pendingFlushCount -= 1L;
                        if (pending <= 0L) {
                            IllegalStateException exception;
                            if (pending < 0L) {
                                exception = new IllegalStateException();
                            } else {
                                callback.flushInternal();
                                // An IllegalStateException thrown by the task is stored as it is;
                                // any other exception is wrapped in one first.
                                try {
                                    runnable.run();
                                    return;
                                } catch (IllegalStateException e) {
                                    exception = e;
                                } catch (Exception e) {
                                    callback.setInternalException(new IllegalStateException(e));
                                    return;
                                }
                            }
                            callback.setInternalException(exception);
                        }
                    }
                    return;
                }
            }
            case 2:
            {
                TextureSurfaceView view = (TextureSurfaceView) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) payload;
                SurfaceTexture oldTexture = view.surfaceTexture;
                Surface oldSurface = view.surface;
                // The new Surface is built on the texture, and both are stored before the
                // listeners are told of it.
                Surface newSurface = new Surface(surfaceTexture);
                view.surfaceTexture = surfaceTexture;
                view.surface = newSurface;
                for (TextureSurfaceView.SurfaceListener surfaceListener : view.listeners) {
                    surfaceListener.onSurfaceChanged(newSurface);
                }
                // The old texture and surface are released only after every listener has been
                // handed the new surface.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            // Any kind other than 0, 1 or 2 hands payload as an Intent to the target receiver.
            default:
                ((IntentReceiver) target).onIntent((Intent) payload);
                return;
        }
    }

    public MultiRunnable(Object target, Object payload, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
