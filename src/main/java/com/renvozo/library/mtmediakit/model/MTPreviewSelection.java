/*
 * Tracks a preview range on the timeline, as start and end positions with an optional clip id. In
 * each field, -1 means unset. clear puts all three back to -1, and the two set overloads choose
 * between a clip-bound range and a free range.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

@Keep
public class MTPreviewSelection {
    private int mClipId = -1;
    private long mStartPosition = -1;
    private long mEndPosition = -1;

    public void clear() {
        mClipId = -1;
        mStartPosition = -1;
        mEndPosition = -1;
    }

    /**
     * 获取选择Clip的Id
     *
     * @return 片段Id
     */
    public int getClipId() {
        return mClipId;
    }

    /**
     * 获取选中结束位置
     *
     * @return 结束位置
     */
    public long getEndPosition() {
        return mEndPosition;
    }

    /**
     * 获取选择的片段
     *
     * @return 片段Id
     */
    public int getSelectionClipId() {
        // Returns the same field as getClipId.
        return this.mClipId;
    }

    /**
     * 获取选中开始位置
     *
     * @return 开始位置
     */
    public long getStartPosition() {
        return mStartPosition;
    }

    /**
     * Only -1 counts as unset, so other negative values pass. For example, set(100, 100) is
     * invalid because the end must be strictly greater, while set(-5, 10) is valid.
     */
    public boolean isValid() {
        return mStartPosition != -1 && mEndPosition != -1 &&
                mEndPosition > mStartPosition;
    }

    public boolean isValidPreviewSelectionByClip() {
        return isValid() && getClipId() != -1;
    }

    public void set(int clipId, long startPosition, long endPosition) {
        this.mClipId = clipId;
        this.mStartPosition = startPosition;
        this.mEndPosition = endPosition;
    }

    /**
     * Resets the clip id to -1, so isValidPreviewSelectionByClip is false after this call whatever
     * the positions are.
     */
    public void set(long startPosition, long endPosition) {
        this.mClipId = -1;
        this.mStartPosition = startPosition;
        this.mEndPosition = endPosition;
    }
}
