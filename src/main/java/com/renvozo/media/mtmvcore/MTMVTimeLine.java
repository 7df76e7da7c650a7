/*
 * Keeps an ordered list of groups laid end to end, plus mix tracks and one transition map per
 * mode. Each insert or removal reruns layoutGroups, which sets every group's start to the sum of
 * the durations before it, overwriting start positions set elsewhere. Transitions are retained
 * with the core when set and released when replaced or cleared. release empties the lists and
 * clears each group's in-timeline flag, so the groups' own release can mark them released.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The timeline of the media core: groups played one after the other, each starting where the one
 * before it ends, and mix tracks laid over them.
 */
@Keep
public class MTMVTimeLine {
    protected long mNativeContext;
    private boolean mReleased;
    private final List<MTMVGroup> mGroups = new ArrayList<>();
    private final List<MTITrack> mMixTracks = new ArrayList<>();
    /** The transitions by mode (0 before the first group, 1 after the last, 2 before a group). */
    private final List<Map<MTMVGroup, MTITransition>> mTransitions = new ArrayList<>();

    public MTMVTimeLine() {
        // The no-argument form uses handle 1.
        this(1, false);
    }

    public MTMVTimeLine(long nativeContext, boolean enableWeakReference) {
        mNativeContext = nativeContext;
        // One map per transition mode 0, 1 and 2, made up front so that get(mode) finds a map for
        // each of those modes.
        for (int mode = 0; mode < 3; mode++) {
            mTransitions.add(new HashMap<>());
        }
    }

    public long getNativeTimeLine() {
        return mNativeContext;
    }

    public boolean isNativeReleased() {
        return mReleased;
    }

    public boolean pushBackGroup(MTMVGroup group) {
        return insertGroup(mGroups.size(), group);
    }

    public boolean pushFrontGroup(MTMVGroup group) {
        return insertGroup(0, group);
    }

    public boolean insertGroupBefore(MTMVGroup group, MTMVGroup before) {
        int index = mGroups.indexOf(before);
        // A missing anchor group gives index -1, and the new group then goes to the end instead.
        return insertGroup(index < 0 ? mGroups.size() : index, group);
    }

    private boolean insertGroup(int index, MTMVGroup group) {
        if (group == null || mReleased) {
            return false;
        }
        mGroups.add(index, group);
        // Marks the group as held, so the group's own release does not mark it released while it
        // is on the timeline.
        group.mInTimeline = true;
        // Lays out every group again after the change, so inserting a group of duration 3000 at
        // the front shifts every later start by 3000.
        layoutGroups();
        return true;
    }

    public boolean removeGroup(MTMVGroup group) {
        boolean removed = mGroups.remove(group);
        // The flag is cleared even when the group was not on this timeline.
        group.mInTimeline = false;
        layoutGroups();
        return removed;
    }

    /** Each group starts where the one before it ends. */
    private void layoutGroups() {
        long pos = 0;
        for (MTMVGroup g : mGroups) {
            // Groups with durations 2000, 1500 and 3000 start at 0, 2000 and 3500. A group with no
            // set duration counts up to its longest track's end.
            g.setStartPos(pos);
            pos += g.getDuration();
        }
    }

    public MTMVGroup[] getGroups() {
        return mGroups.toArray(new MTMVGroup[0]);
    }

    public MTMVGroup[] getWeakGroups() {
        return getGroups();
    }

    public boolean addMixTrack(MTITrack track) {
        // The same track can be added more than once, and each removeMixTrack call takes out only
        // one entry.
        return track != null && mMixTracks.add(track);
    }

    public boolean removeMixTrack(MTITrack track) {
        return mMixTracks.remove(track);
    }

    /** The length of the groups laid end to end. */
    public long getMainTrackDuration() {
        long duration = 0;
        for (MTMVGroup g : mGroups) {
            duration += g.getDuration();
        }
        return duration;
    }

    public void invalidate() {
        layoutGroups();
    }

    public boolean setTransition(MTMVGroup group, int mode, MTITransition transition) {
        if (group == null || mode < 0 || mode > 2) {
            return false;
        }
        // The new transition is retained before the old one is released, so setting the same
        // transition again keeps it held.
        MTITransition.retainTransition(MTITransition.getCPtr(transition));
        MTITransition replaced = mTransitions.get(mode).put(group, transition);
        if (replaced != null) {
            // A group has at most one transition per mode, and the one replaced is released.
            MTITransition.releaseTransition(MTITransition.getCPtr(replaced));
        }
        return true;
    }

    /** The transition before the group. */
    public MTITransition getWeakTransitionWithGroup(MTMVGroup group) {
        // Reads mode 2 only, so transitions set with mode 0 or 1 are not returned here.
        return mTransitions.get(2).get(group);
    }

    /** Attribute 0 is the mix time. */
    public boolean updateTransition(MTMVGroup group, int mode, int attrib, long value) {
        // Mode must be 0, 1 or 2. This long overload accepts only attribute 0, which sets the mix
        // time.
        MTITransition transition = mTransitions.get(mode).get(group);
        if (transition == null || attrib != 0) {
            return false;
        }
        transition.setMixTime(value);
        return true;
    }

    /** Attribute 1 is the speed. */
    public boolean updateTransition(MTMVGroup group, int mode, int attrib, float value) {
        MTITransition transition = mTransitions.get(mode).get(group);
        // Only attribute 1 fits this float overload, so attribute 0 with a float value returns
        // false.
        if (transition == null || attrib != 1) {
            return false;
        }
        transition.setSpeed(value);
        return true;
    }

    public void clearTransitions() {
        for (Map<MTMVGroup, MTITransition> transitions : mTransitions) {
            for (MTITransition transition : transitions.values()) {
                // Each held transition is released once before its map is emptied.
                MTITransition.releaseTransition(MTITransition.getCPtr(transition));
            }
            transitions.clear();
        }
    }

    /** Transitions are laid out with the groups, so they follow the next layout. */
    public void invalidTransition() {
        layoutGroups();
    }

    public void release() {
        // Later inserts fail once the timeline is released, and transitions stay in their maps.
        // Groups lose their in-timeline flag, so their own release can mark them released.
        mReleased = true;
        for (MTMVGroup g : mGroups) {
            g.mInTimeline = false;
        }
        mGroups.clear();
        mMixTracks.clear();
    }
}
