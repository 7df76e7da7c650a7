package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the media core: the tracks of one timeline item, played from the group's start
 * position for the group's duration (by default as long as its longest track).
 */
@Keep
public class MTMVGroup {
    private static int sNextGroupId = 1;

    protected long mNativeContext;
    protected boolean mWeak;
    private boolean mReleased;
    boolean mInTimeline;
    private final int mGroupID;
    private long mStartPos;
    private long mDuration = -1;
    private final List<MTITrack> mTracks = new ArrayList<>();
    private boolean mVisible = true;

    public MTMVGroup(long nativeContext) {
        this(nativeContext, false);
    }

    public MTMVGroup(long nativeContext, boolean enableWeakReference) {
        mNativeContext = nativeContext;
        mWeak = enableWeakReference;
        synchronized (MTMVGroup.class) {
            mGroupID = sNextGroupId++;
        }
    }

    /** A new empty group on the timeline at startPos. */
    public static MTMVGroup CreateGroup(long startPos) {
        MTMVGroup group = new MTMVGroup(0);
        group.mStartPos = startPos;
        return group;
    }

    public static long getCPtr(MTMVGroup group) {
        return group == null ? 0 : group.mNativeContext;
    }

    public static void retainGroup(long nativeContext) {
    }

    public boolean addTrack(MTITrack track) {
        if (track == null || mReleased) {
            return false;
        }
        mTracks.add(track);
        return true;
    }

    public boolean removeTrack(MTITrack track) {
        return mTracks.remove(track);
    }

    public MTITrack[] getTracks() {
        return mTracks.toArray(new MTITrack[0]);
    }

    public MTITrack[] getWeakTracks() {
        return mTracks.toArray(new MTITrack[0]);
    }

    public int getTrackNum() {
        return mTracks.size();
    }

    public int getGroupID() {
        return mGroupID;
    }

    public long getStartPos() {
        return mStartPos;
    }

    public void setStartPos(long startPos) {
        mStartPos = startPos;
    }

    /** The set duration, else the end of the longest track. */
    public long getDuration() {
        if (mDuration >= 0) {
            return mDuration;
        }
        long duration = 0;
        for (MTITrack track : mTracks) {
            duration = Math.max(duration, track.getStartPos() + track.getDuration());
        }
        return duration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /** Shows or hides every track of the group. */
    public void setVisible(boolean visible) {
        mVisible = visible;
        for (MTITrack track : mTracks) {
            track.setVisible(visible);
        }
    }

    public boolean isVisible() {
        return mVisible;
    }

    /** Releases the group's tracks and empties it, so it can be filled again. */
    public void recycle() {
        for (MTITrack track : mTracks) {
            track.release();
        }
        mTracks.clear();
    }

    public boolean isNativeReleased() {
        return mReleased;
    }

    /** The timeline keeps what it was given; releasing the caller's reference frees nothing it holds. */
    public void release() {
        if (!mWeak && !mInTimeline) {
            mReleased = true;
        }
    }
}
