/*
 * Edits the timeline's ordered clip list, mediaClips, and the group list mvGroups; insertMediaClip
 * keeps the two lists at the same indices. Insertion places a clip and a freshly built group
 * beside a neighbour found by clip id, mirroring the new position in the MTMVTimeLine. Removal
 * drops a clip's container and group, then removes linked snapshot clips through removeClip and
 * removeClipsBySpecialId, which call each other. Finally it removes effects tied to the clip's
 * specialId. The public entry points insertMediaClip and removeMediaClip demand the main thread,
 * hold the player lock around the change and call editorContext.onDestroy afterwards.
 */
package app.editor.feature;

import android.os.Looper;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.model.MTClipBeforeAfterWrap;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.tools.editor.MTMVVideoEditor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.codec.CollectionHelpers;
import app.editor.BaseMediaEditor;
import app.log.AppLogger;

public final class TimelineEditor extends EditorFeature {
    /**
     * Set by ReverseRunnable only while a new reversal is in progress and nulled when it ends; a
     * non-null value blocks a second reversal.
     */
    public MTMVVideoEditor videoEditor;

    public TimelineEditor(final BaseMediaEditor context) {
        super(context);
    }

    /**
     * Inserts a clip and its group before or after the clip with the given id.
     *
     * @param index  clip id of the neighbouring clip
     * @param clip   the clip to insert
     * @param before true to insert before that clip, false to insert after it
     * @return whether the clip was inserted
     */
    public final boolean insertMediaClip(final int index, final MTMediaClip clip, final boolean before) {
        if (!this.isEditDisabled()) {
            // The id is resolved to a list position. An unknown id, or disabled editing, returns
            // false with nothing changed.
            final MTClipWrap neighborClipsAndIndex = this.editHelper.findClipWrapByClipId(this.mediaClips, index);
            if (neighborClipsAndIndex != null) {
                final int valueCompat = neighborClipsAndIndex.getMediaClipIndex();
                // The thread check comes after the lookup, so a call from another thread with a
                // valid id throws instead of returning.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new RuntimeException("only allow main thread");
                }
                final List<MTMediaClip> clips = this.mediaClips;
                final List<MTMVGroup> groups = this.mvGroups;
                boolean valid;
                // The position must lie in 0..size for both lists, and neither list may be empty.
                // Debuggable builds throw instead of logging and returning false.
                if (clips == null || clips.isEmpty() || valueCompat < 0 || valueCompat > clips.size()) {
                    if (AppLogger.debuggable) {
                        throw new RuntimeException("check insert clip failure");
                    }
                    AppLogger.w("MTEditHelper", "check insert clip failure");
                    valid = false;
                }
                else if (groups != null && !groups.isEmpty() && valueCompat >= 0 && valueCompat <= groups.size()) {
                    valid = true;
                }
                else {
                    if (AppLogger.debuggable) {
                        throw new RuntimeException("check insert group failure");
                    }
                    AppLogger.w("MTEditHelper", "check insert group failure");
                    valid = false;
                }
                if (!valid) {
                    AppLogger.w("MTMediaEditor", CollectionHelpers.concatInt("cannot insertMediaClip, data is not valid, index:", valueCompat));
                }
                else {
                    // If the lock cannot be taken, false is returned before any list or timeline
                    // change.
                    if (!this.player.lock()) {
                        AppLogger.w("MTMediaEditor", "insertMediaClip fail");
                        return false;
                    }
                    final MTSingleMediaClip defClip = clip.getDefClip();
                    final MTMVGroup group = this.editorContext.groupFactory.createGroup(clip, this.editorContext);
                    // A null group means nothing was inserted; the lock is released and false is
                    // returned.
                    if (null != group) {
                        final MTMVTimeLine timeLine = this.getTimeLine();
                        // Example: groups [A,B,C] and inserting X before B (index 1) give
                        // [A,X,B,C]. Then n3 = 2 points at B, and the timeline inserts X before B.
                        // Index 0 uses pushFrontGroup instead.
                        if (before) {
                            this.mediaClips.add(valueCompat, clip);
                            this.mvGroups.add(valueCompat, group);
                            if (valueCompat == 0) {
                                timeLine.pushFrontGroup(group);
                            }
                            else {
                                final int n3 = valueCompat + 1;
                                if (n3 >= this.mvGroups.size()) {
                                    throw new RuntimeException(CollectionHelpers.concatInt("index is not valid, before, ", valueCompat));
                                }
                                timeLine.insertGroupBefore(this.mvGroups.get(n3), group);
                            }
                        }
                        else {
                            // Example: inserting X after B (index 1) in [A,B,C] gives [A,B,X,C],
                            // and n4 = 3 points at C. After C (index 2) the list becomes
                            // [A,B,C,X]; n4 = 4 equals the size, so X is pushed to the back.
                            this.mediaClips.add(valueCompat + 1, clip);
                            this.mvGroups.add(valueCompat + 1, group);
                            final int n4 = valueCompat + 2;
                            if (n4 >= this.mvGroups.size()) {
                                if (n4 != this.mvGroups.size()) {
                                    throw new RuntimeException(CollectionHelpers.concatInt("index is not valid, after, ", valueCompat));
                                }
                                timeLine.pushBackGroup(group);
                            }
                            else {
                                timeLine.insertGroupBefore(this.mvGroups.get(n4), group);
                            }
                        }
                        // The context is notified with the new clip's id while the player is still
                        // locked, and only then is the lock released.
                        this.editorContext.onDestroy();
                        this.editorContext.onTimelineChanged(defClip.getClipId());
                        this.player.unlock();
                        return true;
                    }
                    this.player.unlock();
                    AppLogger.w("MTMediaEditor", "insertMediaClip failure, group is null");
                }
            }
        }
        return false;
    }

    /**
     * 删除前后两个片段之间的快照片段
     *
     * @param clipId 片段 ID
     * @param before true，前面删除掉；false，则删除后面的
     */
    public final boolean removeSnapshotClipsInRange(final int clipId, final boolean before) {


        // Neighbours are sought only among video, photo and GIF clips, so any snapshot clips lie
        // between the two found clips.
        MTClipBeforeAfterWrap ba = editHelper.findNeighborClipsByTypes(mediaClips,
                clipId, new MTMediaClipType[]{MTMediaClipType.TYPE_VIDEO, MTMediaClipType.TYPE_PHOTO, MTMediaClipType.TYPE_GIF});
        if (ba == null || ba.getMediaClip() == null) {
            return false; //没有，便返回false
        }

        //找到前一个片段
        MTMediaClip prevClip =
                before ? ba.getBeforeMediaClip() : ba.getMediaClip();

        //找到后一个片段
        MTMediaClip nextClip = before ? ba.getMediaClip() : ba.getAfterMediaClip();

        if (prevClip == null || nextClip == null) { //可能夹在中间的快照已经是第一/最后一个了
            return true;
        }


        List<MTMediaClip> betweenMediaClips = new ArrayList<>();
        betweenMediaClips.add(prevClip);
        betweenMediaClips.add(nextClip);
        // Only clips of snapshot type among those between the pair are removed. Each goes through
        // removeMediaClip, which needs the main thread and the player lock.
        List<MTMediaClip> removedMediaClips = editorContext.getClipsBetween(betweenMediaClips);
        if (removedMediaClips != null && !removedMediaClips.isEmpty()) {
            boolean result = true;
            for (int i = 0; i < removedMediaClips.size(); i++) {
                MTMediaClip mediaClip = removedMediaClips.get(i);
                MTSingleMediaClip singleClip = mediaClip.getDefClip();
                if (singleClip.getType() != MTMediaClipType.TYPE_SNAPSHOT) {
                    continue;
                }

                if (!removeMediaClip(singleClip.getClipId())) {
                    // Only the first failed removal is logged; the loop still goes on to try the
                    // remaining snapshots.
                    if (result) {
                        AppLogger.w("MTMediaEditor", new StringBuilder("remove snapshot clips fail, clip:").append(singleClip.getClipId()).toString());
                        result = false;
                    }
                }

            }
            AppLogger.d("MTMediaEditor", "removeAllSnapshotClipsInRange success");
        }
        // True is returned whenever the anchor clip was found, even when some snapshot removals
        // failed.
        return true;
    }

    /**
     * 移除片段和其效果
     *
     * @return 返回删除片段的操作是否成功, 一般只要片段存在, 就会删除成功并返回 true
     */
    public final boolean removeClip(final int clipId) {

        // Negative ids are rejected before any lookup.
        if (clipId < 0) {
            return false;
        }

        // Gives the clip and its single-clip neighbours before and after; these are read below to
        // chain snapshot removal.
        MTClipBeforeAfterWrap single = this.editHelper.findNeighborClips(this.mediaClips, clipId);
        if (single == null) {
            return false;
        }


        //拿出来
        MTSingleMediaClip singleClip = single.getSingleClip();

        MTMVTimeLine timeLine = this.getTimeLine();

        List<MTMediaClip> allClips = this.mediaClips;

        MTMediaClip mediaClip = null;

        // Finds the container whose own clip list holds the id; the whole container is removed
        // from mediaClips.
        for (MTMediaClip mtMediaClip : allClips) {
            List<MTSingleMediaClip> clips = mtMediaClip.getClips();
            for (int i = 0; i < clips.size(); i++) {
                if (clips.get(i).getClipId() == clipId) {
                    mediaClip = mtMediaClip;
                    break;
                }
            }
        }


        if (mediaClip != null) {

            // Removal goes by identity, so only this container instance is taken out.
            Iterator<MTMediaClip> iterator = allClips.iterator();
            while (iterator.hasNext()) {
                MTMediaClip next = iterator.next();
                if (next == mediaClip) {
                    iterator.remove();
                }
            }
        }

        List<MTMVGroup> groups = this.mvGroups;
        List<MTMVGroup> list = groups;
        int startIndex = -1;
        int i = 0;
        // A group matches when its first weak track's ID equals clipId; with several matches, the
        // last index wins.
        for (int mvGroupsLength = list.size(); i < mvGroupsLength; ++i) {
            if (list.get(i).getWeakTracks()[0].getTrackID() == clipId) {
                startIndex = i;
            }
        }
        MTMVGroup mtmvGroup = null;

        if (startIndex != -1) {
            mtmvGroup = groups.get(startIndex);
        }
        if (mtmvGroup != null) {
            if (!this.mvGroups.remove(mtmvGroup)) {
                return false;
            }
            boolean removeGroup = timeLine.removeGroup(mtmvGroup);
            if (!removeGroup) {
                return false;
            }

            // The group is released only after it has left both mvGroups and the timeline.
            mtmvGroup.release();
        }


        if (singleClip != null) {

            MTMediaClipType clipType = singleClip.getType();
            if (clipType != MTMediaClipType.TYPE_SNAPSHOT) { //非快照片段,移除所有快照
                // Removing a regular clip also removes every snapshot clip that targets its
                // specialId.
                this.removeClipsBySpecialId(singleClip.getSpecialId());
            } else { //快照类型，找到前后，并且向前向后遍历，只要快照就删除
                if (singleClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                    // For a snapshot clip, adjacent snapshots are removed recursively, so a chain
                    // goes. Example: in [V1,S1,S2,V2], removing S1 removes S2, and S2's call then
                    // checks its own neighbours.
                    MTSingleMediaClip beforeClip = single.getBeforeSingleClip();
                    if (beforeClip != null && beforeClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                        this.removeClip(beforeClip.getClipId());
                    }

                    MTSingleMediaClip afterClip = single.getAfterSingleClip();
                    if (afterClip != null && afterClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                        this.removeClip(afterClip.getClipId());
                    }
                }
            }
        }


        // Effects tied to the clip's specialId are removed last. This method itself neither checks
        // the thread nor takes the player lock.
        this.editorContext.removeEffectsBySpecialId(singleClip.getSpecialId());

        return true;
    }

    /**
     * Removes each snapshot clip whose target is specialId, using the id of its default clip; an
     * empty result does nothing.
     */
    public final void removeClipsBySpecialId(String specialId) {

        List<MTMediaClip> list = editHelper.findSnapshotClipsByTarget(mediaClips, specialId);
        //找出对应的快照片段，也许多个
        if (!list.isEmpty()) {
            for (MTMediaClip mediaClip : list) {
                //删除元素
                this.removeClip(mediaClip.getDefClip().getClipId());
            }
        }
    }

    /**
     * 移除片段和其效果
     *
     * @param index 这里是 clipId
     * @return 返回删除片段的操作是否成功, 一般只要片段存在, 就会删除成功并返回 true
     */
    public final boolean removeMediaClip(final int index) {
        // The thread check comes before the disabled check, so an off-thread call throws even when
        // editing is disabled.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("only allow main thread");
        }
        if (this.isEditDisabled()) {
            AppLogger.w("MTMediaEditor", "cannot removeMediaClip, is destroy");
        }
        else {
            if (this.player.lock()) {
                // The context is notified whether or not removeClip succeeded, and the lock is
                // released before returning that result.
                final boolean removeClip = this.removeClip(index);
                this.editorContext.onDestroy();
                this.player.unlock();
                AppLogger.d("MTMediaEditor", "removeMediaClip, index:");
                return removeClip;
            }
            AppLogger.w("MTMediaEditor", "removeMediaClip fail");
        }
        return false;
    }

}
