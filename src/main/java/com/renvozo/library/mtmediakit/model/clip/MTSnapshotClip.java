/*
 * A speed media clip typed as a snapshot that stores the special id of its target clip, a snapshot
 * mode and a flag for syncing params; it only holds these values and does nothing with them
 * itself.
 */
package com.renvozo.library.mtmediakit.model.clip;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;

/** A frame taken from the clip it targets, shown as a clip of its own. */
@Keep
public class MTSnapshotClip extends MTSpeedMediaClip {
    public static final String TAG = "MTSnapshotClip";
    private String mTargetClipSpecialId;
    private int mSnapshotMode;
    /**
     * Starts true and is only read, through enableSyncPrams.
     */
    private boolean mEnableSyncParams = true;

    public MTSnapshotClip() {
        super(TAG);
        mType = MTMediaClipType.TYPE_SNAPSHOT;
    }

    public String getTargetClipSpecialId() {
        return mTargetClipSpecialId;
    }

    public void setTargetClipSpecialId(String targetClipSpecialId) {
        mTargetClipSpecialId = targetClipSpecialId;
    }

    public int getSnapshotMode() {
        return mSnapshotMode;
    }

    public void setSnapshotMode(int snapshotMode) {
        mSnapshotMode = snapshotMode;
    }

    public boolean enableSyncPrams() {
        return mEnableSyncParams;
    }
}
