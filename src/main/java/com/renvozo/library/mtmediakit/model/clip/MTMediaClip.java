/*
 * Groups one or more single-track clips into one media item, kept in order in a list whose first
 * entry is the default track. Duration is the sum over all tracks, while the single-track
 * accessors read only that first entry. Two items match by model data when they hold the same
 * number of tracks and each pair at the same index matches by its own model data.
 */
package com.renvozo.library.mtmediakit.model.clip;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体的数据内容，一个媒体可包含多个轨道的素材
 */
@Keep
public class MTMediaClip implements Serializable {
    private static final String TAG = "MTMediaClip";
    private static final long serialVersionUID = -3287255332768308690L;

    /**
     * Kept by reference: the list constructor stores the caller's list and getClips returns that
     * same list, so edits on either side show here.
     */
    private List<MTSingleMediaClip> mClips;
    /**
     * Stays -1 until setMediaId is called.
     */
    private int mMediaId = -1;

    public MTMediaClip(MTSingleMediaClip clip) {
        List<MTSingleMediaClip> clips = new ArrayList<>();
        clips.add(clip);
        mClips = clips;
    }

    public MTMediaClip(List<MTSingleMediaClip> clips) {
        mClips = clips;
    }

    /**
     * Both lists must be non-null. The List.equals shortcut succeeds only when element equals
     * holds at every index, which for this class is identity; otherwise sizes are compared and
     * then each pair by equalsModelData, so separate items with matching tracks still match.
     */
    public static boolean equalsModelDataList(List<MTMediaClip> list1, List<MTMediaClip> list2) {
        if (list1.equals(list2)) {
            return true;
        }
        final int size = list1.size();
        if (size != list2.size()) {
            return false;
        }
        for (int index = 0; index < size; index++) {
            if (!list1.get(index).equalsModelData(list2.get(index))) {
                return false;
            }
        }
        return true;
    }

    public boolean equalsModelData(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MTMediaClip mediaClip = (MTMediaClip) obj;
        // 比较 mClips 轨道个数
        final int clipCount = getClipCount();
        if (clipCount != mediaClip.getClipCount()) {
            return false;
        }
        // 比较 mClips 每个轨道的参数
        for (int index = 0; index < clipCount; index++) {
            if (!getClip(index).equalsModelData(mediaClip.getClip(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取媒体的轨道
     *
     * @param trackIndex 轨道索引，从0开始
     * @return 获取样本轨道
     */
    public MTSingleMediaClip getClip(int trackIndex) {
        // Any out-of-range index, including any index on an empty list, returns null instead of
        // throwing; equalsModelData stays in range because it first checks that both counts are
        // equal.
        if (trackIndex < 0 || trackIndex > mClips.size() - 1) {
            return null;
        }
        return mClips.get(trackIndex);
    }

    public int getClipCount() {
        return mClips.size();
    }

    public List<MTSingleMediaClip> getClips() {
        return mClips;
    }

    /**
     * 获取主要的单轨道
     */
    public MTSingleMediaClip getDefClip() {
        // Reads index 0 directly, so an empty track list throws rather than returning null.
        return mClips.get(0);
    }

    public long getDuration() {
        long totalDuration = 0;
        // For example, tracks lasting 3000 and 2000 give 5000.
        for (MTSingleMediaClip clip : mClips) {
            totalDuration += clip.getDuration();
        }
        return totalDuration;
    }

    /**
     * 获取媒体id
     *
     * @return 媒体id
     */
    public int getMediaId() {
        return mMediaId;
    }

    /**
     * @return 主轨道相应的extraInfo信息，多轨道时抛出异常
     */
    public String getSpecialId() {
        // With zero tracks this check passes and getDefClip then throws.
        if (getClipCount() > 1) {
            throw new RuntimeException("cannot get extraInfo in multiple track");
        }
        return getDefClip().getSpecialId();
    }

    public boolean isSingleClipMode() {
        return getClipCount() == 1;
    }

    /**
     * 设置 媒体id
     *
     * @param mMediaId 媒体id
     */
    public void setMediaId(int mMediaId) {
        this.mMediaId = mMediaId;
    }
}
