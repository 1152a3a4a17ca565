/*
 * Joins child timelines into one timeline by index offsets: a global window or period index is
 * split into a child index plus an index inside that child, using the firstWindowIndices and
 * firstPeriodIndices tables. Period uids become Pair(child uid, inner uid). The child data is
 * reached by casting this to PlaylistTimeline, so every instance must be one. Navigation asks the
 * current child first and, when that child has nothing further, walks to neighbouring non-empty
 * children in plain or shuffle order, wrapping round only in repeat mode 2.
 */
package app.timeline;

import android.util.Pair;

import source.ShuffleOrder;
import util.ArrayUtil;

import java.util.Objects;

public abstract class AbstractConcatTimeline extends Timeline {

    /**
     * Always false, since the constructor sets it and it is final, so the atomic branches below
     * never change the repeat mode or shuffle.
     */
    public final boolean atomic;
    public final ShuffleOrder shuffleOrder;
    /**
     * Taken from the shuffle order's length and used as the number of children: the last child
     * index in plain order is windowCount - 1.
     */
    public final int windowCount;

    public AbstractConcatTimeline(ShuffleOrder shuffleOrder)
    {
        this.atomic = false;
        this.shuffleOrder = shuffleOrder;
        this.windowCount = shuffleOrder.getLength();
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffle)
    {
        int childIndex;
        if(windowCount == 0)
            return -1;

        if(atomic)
            shuffle = false;

        if(shuffle)
            childIndex = shuffleOrder.getFirstIndex();
        else
            childIndex = 0;

        PlaylistTimeline playlist = (PlaylistTimeline)this;

        // Empty children hold no windows, so the search moves on to the next non-empty child, or
        // returns -1 if none is left.
        while(playlist.timelines[childIndex].isEmpty())
        {
            childIndex = getNextChildIndex(childIndex, shuffle);

            if(childIndex == -1)
                return -1;
        }

        int windowOffset = playlist.firstWindowIndices[childIndex];

        // Child-local index plus the child's offset; e.g. with firstWindowIndices {0, 3, 5},
        // window 0 of child 1 becomes global window 3.
        return playlist.timelines[childIndex].getFirstWindowIndex(shuffle) + windowOffset;
    }

    @Override
    public final int getIndexOfPeriod(Object uid)
    {
        int childIndex;
        // Uids built by this class are Pair(child uid, inner uid), so any other object cannot name
        // one of its periods.
        if(!(uid instanceof Pair))
            return -1;

        Pair pair = (Pair) uid;

        Object childUid = pair.first;
        Object innerUid = pair.second;
        PlaylistTimeline playlist = (PlaylistTimeline)this;
        Integer boxedChildIndex = playlist.childIndexByUid.get(childUid);
        if(boxedChildIndex == null)
            childIndex = -1;
        else
            childIndex = boxedChildIndex;

        if(childIndex != -1)
        {
            int periodIndex = playlist.timelines[childIndex].getIndexOfPeriod(innerUid);
            if(periodIndex != -1)
                childIndex = playlist.firstPeriodIndices[childIndex] + periodIndex;
            else
                childIndex = -1;
        }

        return childIndex;
    }

    @Override
    public final int getLastWindowIndex(boolean shuffle)
    {
        int childIndex;
        if(windowCount == 0)
            return -1;

        if(atomic)
            shuffle = false;

        if(shuffle)
            childIndex = shuffleOrder.getLastIndex();
        else
            childIndex = windowCount - 1;

        PlaylistTimeline playlist = (PlaylistTimeline) this;

        while(playlist.timelines[childIndex].isEmpty())
        {
            childIndex = getPreviousChildIndex(childIndex, shuffle);

            if(childIndex == -1)
                return -1;
        }

        return playlist.firstWindowIndices[childIndex] + playlist.timelines[childIndex].getLastWindowIndex(shuffle);
    }

    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffle)
    {
        int nextWindowIndex;
        int childRepeatMode = 0;
        int childIndex;
        int childWindowOffset;
        int nextChildIndex;
        if(atomic)
        {
            if(repeatMode == 1)
                repeatMode = 2;
            shuffle = false;
        }

        childIndex = getChildIndexByPeriodIndex(windowIndex);
        PlaylistTimeline playlist = (PlaylistTimeline)this;

        childWindowOffset = playlist.firstWindowIndices[childIndex];
        // Repeat mode 2 is handled at this level, so the child is asked with mode 0 and returns -1
        // at its own end; other modes pass through unchanged.
        if(repeatMode != 2)
            childRepeatMode = repeatMode;
        nextWindowIndex = playlist.timelines[childIndex].getNextWindowIndex(windowIndex - childWindowOffset, childRepeatMode, shuffle);

        if(nextWindowIndex != -1)
        {
            return childWindowOffset + nextWindowIndex;
        }

        // Skips any empty children after the current one.
        for(nextChildIndex = getNextChildIndex(childIndex, shuffle);
            nextChildIndex != -1 && playlist.timelines[nextChildIndex].isEmpty();
            nextChildIndex = getNextChildIndex(nextChildIndex, shuffle));

        if(nextChildIndex != -1)
        {
            return playlist.firstWindowIndices[nextChildIndex] + playlist.timelines[nextChildIndex].getFirstWindowIndex(shuffle);
        }
        else if(repeatMode == 2)
        {
            // With no later non-empty child, mode 2 wraps to the first window of the whole
            // timeline and any other mode ends with -1.
            return getFirstWindowIndex(shuffle);
        }
        return -1;
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds)
    {
        PlaylistTimeline playlist = (PlaylistTimeline)this;
        int childIndex = ArrayUtil.floorIndex(playlist.firstPeriodIndices, periodIndex + 1);
        int windowOffset = playlist.firstWindowIndices[childIndex];
        int periodOffset = playlist.firstPeriodIndices[childIndex];
        // The child-local period index is the global index minus the child's first period index;
        // e.g. with {0, 2, 7}, global period 8 in child 2 is period 1.
        playlist.timelines[childIndex].getPeriod(periodIndex - periodOffset, period, setIds);
        // The child reports its own window index, so the child's window offset is added to make it
        // global.
        period.windowIndex += windowOffset;
        if(setIds) {
            Object childUid = playlist.uids[childIndex];
            Object innerUid = period.uid;
            Objects.requireNonNull(innerUid);
            // Wrapping the inner uid with the child's uid lets getIndexOfPeriod and getPeriodByUid
            // route the pair back to this child.
            period.uid = Pair.create(childUid, innerUid);
        }
        return period;
    }

    @Override
    public final Timeline.Period getPeriodByUid(Object periodUid, Timeline.Period period)
    {
        Pair pair = (Pair) periodUid;
        Object childUid = pair.first;
        Object periodUidInChild = pair.second;
        PlaylistTimeline playlist = (PlaylistTimeline)this;
        Integer boxedChildIndex = playlist.childIndexByUid.get(childUid);

        int childIndex;
        if(boxedChildIndex == null)
            childIndex = -1;
        else
            childIndex = boxedChildIndex;
        int windowOffset = playlist.firstWindowIndices[childIndex];
        playlist.timelines[childIndex].getPeriodByUid(periodUidInChild, period);
        period.windowIndex += windowOffset;
        // The caller's pair is stored back as the uid, the same form getPeriod sets when ids are
        // requested.
        period.uid = periodUid;
        return period;
    }

    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffle)
    {
        int previousWindowIndex;
        int childRepeatMode = 0;
        int childIndex;
        int childWindowOffset;
        int previousChildIndex;
        if(atomic)
        {
            if(repeatMode == 1)
                repeatMode = 2;
            shuffle = false;
        }

        childIndex = getChildIndexByPeriodIndex(windowIndex);
        PlaylistTimeline playlist = (PlaylistTimeline)this;

        childWindowOffset = playlist.firstWindowIndices[childIndex];
        if(repeatMode != 2)
            childRepeatMode = repeatMode;
        previousWindowIndex= playlist.timelines[childIndex].getPreviousWindowIndex(windowIndex - childWindowOffset, childRepeatMode, shuffle);

        if(previousWindowIndex != -1)
        {
            return childWindowOffset + previousWindowIndex;
        }

        // Walks back over empty children; with none left, mode 2 wraps to the last window of the
        // whole timeline.
        for(previousChildIndex = getPreviousChildIndex(childIndex, shuffle);
            previousChildIndex != -1 && playlist.timelines[previousChildIndex].isEmpty();
            previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffle));

        if(previousChildIndex != -1)
        {
            return playlist.firstWindowIndices[previousChildIndex] + playlist.timelines[previousChildIndex].getLastWindowIndex(shuffle);
        }
        else if(repeatMode == 2)
        {
            return getLastWindowIndex(shuffle);
        }
        return -1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex)
    {
        int periodOffset;
        PlaylistTimeline playlist = (PlaylistTimeline)this;
        int childIndex = ArrayUtil.floorIndex(playlist.firstPeriodIndices, periodIndex + 1);
        periodOffset = playlist.firstPeriodIndices[childIndex];
        Object innerUid = playlist.timelines[childIndex].getUidOfPeriod(periodIndex - periodOffset);
        // Same Pair form that getPeriod gives to period.uid.
        return Pair.create(playlist.uids[childIndex], innerUid);
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionUs)
    {
        int childIndex = getChildIndexByPeriodIndex(windowIndex);
        PlaylistTimeline playlist = (PlaylistTimeline)this;

        int windowOffset = playlist.firstWindowIndices[childIndex];
        int periodOffset = playlist.firstPeriodIndices[childIndex];
        playlist.timelines[childIndex].getWindow(windowIndex - windowOffset, window, defaultPositionUs);
        Object childUid = playlist.uids[childIndex];
        // A child whose window has the single-window uid is identified by the child's uid alone;
        // any other window uid is paired with the child uid.
        window.uid = Timeline.Window.SINGLE_WINDOW_UID.equals(window.uid) ? childUid : Pair.create(childUid, window.uid);
        // Both period bounds become global by adding the child's first period index.
        window.firstPeriodIndex += periodOffset;
        window.lastPeriodIndex += periodOffset;
        return window;
    }

    /**
     * Maps a global index to the child that holds it; this class passes window indices to it as
     * well as period indices.
     */
    public abstract int getChildIndexByPeriodIndex(int periodIndex);

    /**
     * Plain order steps by one and returns -1 past the last child; shuffle order returns whatever
     * the ShuffleOrder gives.
     */
    public final int getNextChildIndex(int childIndex, boolean shuffle) {
        if (shuffle) {
            return shuffleOrder.getNextIndex(childIndex);
        }
        if (childIndex < windowCount - 1) {
            return childIndex + 1;
        }
        return -1;
    }

    public final int getPreviousChildIndex(int childIndex, boolean shuffle) {
        if (shuffle) {
            return shuffleOrder.getPreviousIndex(childIndex);
        }
        if (childIndex > 0) {
            return childIndex - 1;
        }
        return -1;
    }
}
