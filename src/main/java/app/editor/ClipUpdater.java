/*
 * Routes edits of individual clips to the feature objects the base editor holds and keeps the
 * model list (mediaClips) index-aligned with the render groups (mvGroups) and the timeline. A clip
 * id is first resolved to a wrap that gives a mediaClipIndex into both lists and a singleClipIndex
 * into the group's tracks, and each step then rechecks those indexes with checkTrack before
 * touching a track. Structural changes such as replacing a clip or removing effects run between
 * player.lock() and player.unlock(). After a replace, onDestroy invalidates the timeline and
 * onTimelineChanged pushes every stored property of the new clip back onto its render track. Most
 * failures are logged as warnings and the remaining steps carry on.
 */
package app.editor;

import android.os.Looper;
import android.renderscript.Matrix4f;
import android.view.ViewGroup;

import app.editor.feature.ClipEditFeature;
import app.editor.feature.EditorFeature;
import app.editor.feature.EffectOperation;
import app.editor.feature.SpeedOperation;
import app.editor.feature.TimelineEditor;
import app.log.AppLogger;
import app.garsario.player.PlayerViewHolder;
import app.player.ScreenSize;
import app.pip.Effect;
import app.serialize.ColorParser;
import app.serialize.MathUtils;
import app.codec.CollectionHelpers;


import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.MusicValue;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSnapshotClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.media.mtmvcore.MTIMediaTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.mtmvcore.MTMVTrack;
import com.renvozo.media.mtmvcore.MTSnapshotTrack;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClipUpdater extends BaseMediaEditor {
    /**
     * Walks the shared effect list and stops at the first effect whose track id matches, returning
     * whatever removeEffect reports for it. When no effect matches, the result is false. Because
     * the return happens right after the removal, at most one effect is removed per call, even if
     * several share the id.
     */
    public final boolean removeEffectByTrackId(int trackId) {
        EffectOperation effectOperation = this.effectOperation;
        for (Effect effect : (CopyOnWriteArrayList<Effect>) effectOperation.editorContext.effects) {
            if (trackId == effect.getTrackId()) {
                return effectOperation.removeEffect(effect);
            }
        }
        return false;
    }

    /**
     * Returns true only when the clip swap succeeds and the cleanup lock at the end is also
     * obtained. If editing is disabled or the id is unknown, it returns false without any change.
     * Otherwise it must run on the main thread, or it throws a RuntimeException.
     */
    public final boolean replaceMediaClip(int clipId, MTSingleMediaClip mediaClip) {
        TimelineEditor timelineEditor = this.timelineEditor;
        boolean editDisabled = timelineEditor.isEditDisabled();
        boolean replaced = false;
        if (!editDisabled) {
            // The wrap's mediaClipIndex is used below as a position in both mediaClips and
            // mvGroups, so the two lists must hold the same number of entries in the same order.
            MTClipWrap clipWrap = timelineEditor.editHelper.findClipWrapByClipId(timelineEditor.mediaClips, clipId);
            if (clipWrap != null) {
                int mediaClipIndex = clipWrap.getMediaClipIndex();
                // The default clip is read before the swap so that its special id is still
                // available for the cleanup step after the swap.
                MTSingleMediaClip defClip = clipWrap.getDefClip();
                // The thread check runs only after the id is found, so an unknown id returns false
                // from any thread without throwing.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new RuntimeException("only allow main thread");
                }
                boolean success;
                // checkTrack validates mediaClipIndex, with track 0, against both lists before
                // anything is changed, so an out-of-range index is logged and nothing is swapped.
                if (!timelineEditor.editHelper.checkTrack(timelineEditor.mediaClips, timelineEditor.mvGroups, mediaClipIndex, 0)) {
                    AppLogger.error("MTMediaEditor", "cannot replaceMediaClip, data is not valid, index:" + mediaClipIndex);
                    success = false;
                } else if (timelineEditor.player.lock()) {
                    // The new model takes the old one's slot at the same index, and the old object
                    // is kept so that it can be put back if group creation or group removal fails.
                    MTMediaClip oldMediaClip = timelineEditor.mediaClips.remove(mediaClipIndex);
                    MTMediaClip newMediaClip = new MTMediaClip(mediaClip);
                    timelineEditor.mediaClips.add(mediaClipIndex, newMediaClip);
                    BaseMediaEditor editorContext = timelineEditor.editorContext;
                    // The factory builds the render group for the new model and receives the
                    // editor context, and a null result counts as failure.
                    MTMVGroup newGroup = editorContext.groupFactory.createGroup(newMediaClip, editorContext);
                    // On this path the old clip goes back into the model list, so it matches
                    // mvGroups and the timeline, which still hold the old group.
                    if (newGroup == null) {
                        timelineEditor.mediaClips.set(mediaClipIndex, oldMediaClip);
                        timelineEditor.player.unlock();
                        AppLogger.warn("MTMediaEditor", "replaceMediaClip failure, group is null");
                        success = false;
                    } else {
                        MTMVTimeLine timeLine = timelineEditor.getTimeLine();
                        // The timeline removal comes first. The list swap and the release of the
                        // old group happen only when removeGroup succeeds.
                        MTMVGroup oldGroup = timelineEditor.mvGroups.get(mediaClipIndex);
                        // removeGroup must succeed before any list changes. Otherwise mvGroups
                        // would point at a group the timeline no longer holds, or the timeline
                        // would still hold a group that is about to be released.
                        boolean removeGroup = timeLine.removeGroup(oldGroup);
                        if (!removeGroup) {
                            // The new group was never attached to the timeline or to mvGroups, so
                            // releasing it here is its only cleanup on this failure path.
                            newGroup.release();
                            timelineEditor.mediaClips.set(mediaClipIndex, oldMediaClip);
                            timelineEditor.player.unlock();
                            AppLogger.warn("MTMediaEditor", CollectionHelpers.concatInt("replaceMediaClip failure, remove group failure, index:", mediaClipIndex));
                            success = false;
                        } else {
                            // mvGroups is updated at the same index as mediaClips, which restores
                            // the alignment between the two lists that every later lookup relies
                            // on.
                            timelineEditor.mvGroups.remove(mediaClipIndex);
                            timelineEditor.mvGroups.add(mediaClipIndex, newGroup);
                            // The old group is released only after it has left both the timeline
                            // and mvGroups, so no list still refers to it.
                            oldGroup.release();
                            // The new group goes back at its old position. Index 0 is pushed to
                            // the front, and any other index is inserted before the group that now
                            // follows it, or appended when it is last. With 3 groups, replacing
                            // index 1 inserts before mvGroups[2]; replacing index 2 gives
                            // nextIndex 3, which is not below 3, so it is pushed to the back.
                            if (mediaClipIndex == 0) {
                                timeLine.pushFrontGroup(newGroup);
                            } else {
                                int nextIndex = mediaClipIndex + 1;
                                if (nextIndex < timelineEditor.mvGroups.size()) {
                                    timeLine.insertGroupBefore(timelineEditor.mvGroups.get(nextIndex), newGroup);
                                } else {
                                    timeLine.pushBackGroup(newGroup);
                                }
                            }
                            // onDestroy first invalidates the timeline and its transitions.
                            // onTimelineChanged then reapplies every stored property using the new
                            // clip's own id, not the clipId argument, since the old clip is no
                            // longer in the list.
                            timelineEditor.editorContext.onDestroy();
                            timelineEditor.editorContext.onTimelineChanged(mediaClip.getClipId());
                            timelineEditor.player.unlock();
                            StringBuilder sb = new StringBuilder();
                            sb.append("replaceMediaClip, ");
                            sb.append(mediaClipIndex);
                            sb.append(",");
                            sb.append(mediaClip.getPath());
                            AppLogger.info("MTMediaEditor", sb.toString());
                            success = true;
                        }
                    }
                } else {
                    success = false;
                }
                // This second locked section runs whether or not the swap succeeded. It removes
                // the clips that carry the old default clip's special id and invalidates the
                // timeline again. If this lock fails, replaced stays false even when the swap
                // itself went through.
                if (timelineEditor.player.lock()) {
                    timelineEditor.removeClipsBySpecialId(defClip.getSpecialId());
                    timelineEditor.editorContext.onDestroy();
                    timelineEditor.player.unlock();
                    replaced = success;
                }
            }
        }
        return replaced;
    }

    /**
     * Replays all stored properties of one clip onto its render tracks, always in the same order:
     * snapshot binding, background, speed, flip, rotation, center, scale, touch flag, original
     * audio, texture rect, deformation, stabilization, visibility and keyframes. An unknown id
     * returns at once. Most steps look the wrap up again and recheck isEditDisabled and
     * checkTrack, so a step that fails logs a warning and the later steps still run.
     */
    @Override
    public final void onTimelineChanged(int clipId) {
        MTClipWrap wrap = this.editor.findClipWrapByClipId(this.clips, clipId);
        if (wrap == null) {
            return;
        }
        // clip is the single clip at the wrap's position. Its clip id is what the ClipEditFeature
        // calls below receive.
        MTSingleMediaClip clip = wrap.getMediaClip().getClip(wrap.getSingleClipIndex());
        // Snapshot binding applies only when the media clip is in single-clip mode and that single
        // clip has the snapshot type. Every other clip skips straight to the background step.
        if (wrap.getMediaClip().isSingleClipMode() && clip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
            EditorFeature snapshotFeature = this.clipEditFeature;
            if (!snapshotFeature.isEditDisabled()) {
                MTClipWrap clipWrap = snapshotFeature.editHelper.findClipWrapByClipId(snapshotFeature.mediaClips, clipId);
                if (clipWrap != null) {
                    int mediaClipIndex = clipWrap.getMediaClipIndex();
                    if (!snapshotFeature.isEditDisabled()) {
                        boolean targetMissing = false;
                        // The snapshot checks use track 0, because the snapshot clip is read at
                        // single index 0 of its media clip.
                        if (!snapshotFeature.editHelper.checkTrack(snapshotFeature.mediaClips, snapshotFeature.mvGroups, mediaClipIndex, 0)) {
                            AppLogger.warn("MTMediaEditor", "cannot bindSnapshotClip, data is not valid");
                        } else {
                            MTEditHelper editHelper = snapshotFeature.editHelper;
                            List mediaClips = snapshotFeature.mediaClips;
                            Objects.requireNonNull(editHelper);
                            MTSnapshotClip snapshotClip = (MTSnapshotClip) editHelper.findSingleClipAt((MTMediaClip) mediaClips.get(mediaClipIndex), 0);
                            if (snapshotClip == null) {
                                AppLogger.warn("MTMediaEditor", "cannot bindSnapshotClip, clip is null");
                            } else {
                                // When the target special id fails MathUtils.isValidId, the method
                                // throws a RuntimeException instead of logging. This is unlike the
                                // other snapshot failures, which only warn, and the exception
                                // stops every later step.
                                if (!MathUtils.isValidId(snapshotClip.getTargetClipSpecialId())) {
                                    targetMissing = true;
                                }
                                if (!targetMissing) {
                                    MTMVGroup group = snapshotFeature.mvGroups.get(mediaClipIndex);
                                    // The snapshot track is track 0 of the snapshot's own group,
                                    // cast to MTSnapshotTrack, and it becomes the receiver of the
                                    // binding below.
                                    MTSnapshotTrack snapshotTrack = (MTSnapshotTrack) snapshotFeature.editHelper.getWeakTrack(group, 0);
                                    // The target clip is found by its special id rather than its
                                    // clip id, and its position is checked with checkTrack before
                                    // its track 0 is used as the source.
                                    MTClipWrap targetWrap = snapshotFeature.editHelper.findClipWrapBySpecialId(snapshotFeature.mediaClips, snapshotClip.getTargetClipSpecialId());
                                    if (targetWrap == null) {
                                        AppLogger.warn("MTMediaEditor", "cannot bindSnapshotClip, specialId is not found");
                                    } else {
                                        int targetIndex = targetWrap.getMediaClipIndex();
                                        if (!snapshotFeature.editHelper.checkTrack(snapshotFeature.mediaClips, snapshotFeature.mvGroups, targetIndex, 0)) {
                                            AppLogger.warn("MTMediaEditor", "cannot bindSnapshotClip, targetGroupIndex is not valid");
                                        } else {
                                            MTMVGroup targetGroup = snapshotFeature.mvGroups.get(targetIndex);
                                            // Binds the snapshot track to the target's track 0
                                            // using the clip's snapshot mode, then copies the
                                            // clip's sync-params flag onto the track and enables
                                            // avoid-warp.
                                            snapshotTrack.snapshot(snapshotFeature.editHelper.getWeakTrack(targetGroup, 0), snapshotClip.getSnapshotMode());
                                            snapshotTrack.syncParams(snapshotClip.enableSyncPrams());
                                            snapshotTrack.setAvoidWarpIfNecessary(true);
                                            AppLogger.info("MTMediaEditor", "bindSnapshotClip, " + mediaClipIndex + "," + targetIndex);
                                        }
                                    }
                                } else {
                                    throw new RuntimeException("cannot bindSnapshotClip, target clip is null");
                                }
                            }
                        }
                    }
                }
            }
        }
        // From here on, every clip that was found goes through the steps, whether or not it is a
        // snapshot.
        ClipEditFeature backgroundFeature = this.clipEditFeature;
        Objects.requireNonNull(backgroundFeature);
        backgroundFeature.changeBackground(clip.getClipId());
        SpeedOperation speedOperation = this.speedOperation;
        // This path calls changeClipSpeed without taking the player lock, unlike
        // changeMediaClipSpeedByClipId below, which wraps the same call in lock and unlock.
        if (speedOperation.isEditDisabled()) {
            AppLogger.warn("MTMediaEditor", "cannot changeMediaClipSpeedByClipId, is destroy");
        } else {
            MTClipWrap clipWrap = speedOperation.editHelper.findClipWrapByClipId(speedOperation.mediaClips, clipId);
            if (clipWrap != null) {
                speedOperation.changeClipSpeed(clipWrap.getMediaClipIndex(), clipWrap.getSingleClipIndex());
            }
        }
        ClipEditFeature stateFeature = this.clipEditFeature;
        Objects.requireNonNull(stateFeature);
        stateFeature.flipClip(clip.getClipId());
        ClipEditFeature propertiesFeature = this.clipEditFeature;
        Objects.requireNonNull(propertiesFeature);
        propertiesFeature.rotateClip(clip.getClipId());
        EditorFeature centerFeature = this.clipEditFeature;
        Objects.requireNonNull(centerFeature);
        int centerClipId = clip.getClipId();
        // The center step multiplies the stored center by the output size from resourceConfig and
        // truncates the result to long. For example, centerX 0.5 with width 1080 gives 540, and
        // centerY 0.25 with height 1920 gives 480.
        if (!centerFeature.isEditDisabled()) {
            MTClipWrap clipWrap = centerFeature.editHelper.findClipWrapByClipId(centerFeature.mediaClips, centerClipId);
            if (clipWrap != null) {
                int mediaClipIndex = clipWrap.getMediaClipIndex();
                int singleClipIndex = clipWrap.getSingleClipIndex();
                if (!centerFeature.editHelper.checkTrack(centerFeature.mediaClips, centerFeature.mvGroups, mediaClipIndex, singleClipIndex)) {
                    AppLogger.warn("MTMediaEditor", "cannot changeClipCenterAtIndex, data is not valid");
                } else {
                    MTSingleMediaClip singleClip = centerFeature.editHelper.findSingleClipAt(centerFeature.mediaClips, mediaClipIndex, singleClipIndex);
                    MTMVGroup group = centerFeature.mvGroups.get(mediaClipIndex);
                    // Tracks obtained with selectTrack are handed back with releaseTrack once they
                    // are set. Tracks from getWeakTrack are used directly and are never released.
                    MTITrack track = centerFeature.editHelper.selectTrack(group, singleClipIndex);
                    ScreenSize outputSize = centerFeature.editorContext.resourceConfig;
                    long width = outputSize.width;
                    long height = outputSize.height;
                    track.setCenter((long) (singleClip.getCenterX() * width), (long) (singleClip.getCenterY() * height));
                    centerFeature.editHelper.releaseTrack(track);
                }
            }
        }
        EditorFeature scaleFeature = this.clipEditFeature;
        Objects.requireNonNull(scaleFeature);
        int scaleClipId = clip.getClipId();
        if (!scaleFeature.isEditDisabled()) {
            MTClipWrap clipWrap = scaleFeature.editHelper.findClipWrapByClipId(scaleFeature.mediaClips, scaleClipId);
            if (clipWrap != null) {
                int mediaClipIndex = clipWrap.getMediaClipIndex();
                int singleClipIndex = clipWrap.getSingleClipIndex();
                if (!scaleFeature.editHelper.checkTrack(scaleFeature.mediaClips, scaleFeature.mvGroups, mediaClipIndex, singleClipIndex)) {
                    AppLogger.warn("MTMediaEditor", "cannot changeClipScaleSizeAtIndex, data is not valid");
                } else {
                    MTSingleMediaClip singleClip = scaleFeature.editHelper.findSingleClipAt(scaleFeature.mediaClips, mediaClipIndex, singleClipIndex);
                    float scaleX = singleClip.getScaleX();
                    float scaleY = singleClip.getScaleY();
                    MTMVGroup group = scaleFeature.mvGroups.get(mediaClipIndex);
                    Objects.requireNonNull(scaleFeature.editHelper);
                    // Scale is written to the first entry of the group's getWeakTracks array. It
                    // is applied as the clip's scaleX and scaleY, with no conversion.
                    group.getWeakTracks()[0].setScale(scaleX, scaleY);
                }
            }
        }
        EditorFeature touchFeature = this.clipEditFeature;
        if (!touchFeature.isEditDisabled()) {
            MTClipWrap clipWrap = touchFeature.editHelper.findClipWrapByClipId(touchFeature.mediaClips, clipId);
            if (clipWrap != null) {
                int mediaClipIndex = clipWrap.getMediaClipIndex();
                int singleClipIndex = clipWrap.getSingleClipIndex();
                if (!touchFeature.editHelper.checkTrack(touchFeature.mediaClips, touchFeature.mvGroups, mediaClipIndex, singleClipIndex)) {
                    AppLogger.warn("MTMediaEditor", "cannot changeClipTouchEventFlagByClipId, data is not valid");
                } else {
                    MTSingleMediaClip singleClip = touchFeature.editHelper.findSingleClipAt(touchFeature.mediaClips, mediaClipIndex, singleClipIndex);
                    MTITrack weakTrack = touchFeature.editHelper.getWeakTrack(touchFeature.mvGroups.get(mediaClipIndex), singleClipIndex);
                    // A null touch flag leaves the track's current flag unchanged.
                    if (singleClip.getTouchEventFlag() != null) {
                        weakTrack.setTouchEventFlag(singleClip.getTouchEventFlag());
                    }
                }
            }
        }
        EditorFeature musicFeature = this.clipEditFeature;
        if (!musicFeature.isEditDisabled()) {
            MTClipWrap clipWrap = musicFeature.editHelper.findClipWrapByClipId(musicFeature.mediaClips, clipId);
            if (clipWrap != null) {
                int mediaClipIndex = clipWrap.getMediaClipIndex();
                int singleClipIndex = clipWrap.getSingleClipIndex();
                if (!musicFeature.editHelper.checkTrack(musicFeature.mediaClips, musicFeature.mvGroups, mediaClipIndex, singleClipIndex)) {
                    AppLogger.warn("MTMediaEditor", "cannot changeClipOriMusicAtIndex, data is not valid");
                } else {
                    MTSingleMediaClip singleClip = musicFeature.editHelper.findSingleClipAt(musicFeature.mediaClips, mediaClipIndex, singleClipIndex);
                    // The original-audio step runs only for video clips. cleanVolumeArray clears
                    // any volume points, and a single volume at time 0 is then set, so the track
                    // uses one level from its start. The fade-out duration and the audio timescale
                    // mode come from the same model.
                    if (singleClip instanceof MTVideoClip) {
                        MTVideoClip videoClip = (MTVideoClip) singleClip;
                        MTITrack track = musicFeature.editHelper.selectTrack(musicFeature.mvGroups.get(mediaClipIndex), singleClipIndex);
                        track.setAudioTimescaleMode(videoClip.getAudioTimescaleMode());
                        MusicValue oriMusics = videoClip.getOriMusics();
                        track.cleanVolumeArray();
                        track.setVolumeAtTime(oriMusics.getVolumn(), 0L);
                        track.setAudioFadeOutDuration(oriMusics.getAudioFadeOutDuration());
                        MathUtils.approxEquals(oriMusics.getVolumn(), 0.0f);
                        musicFeature.editHelper.releaseTrack(track);
                    }
                }
            }
        }
        EditorFeature textureFeature = this.clipEditFeature;
        if (!textureFeature.isEditDisabled()) {
            MTClipWrap clipWrap = textureFeature.editHelper.findClipWrapByClipId(textureFeature.mediaClips, clipId);
            if (clipWrap != null) {
                int mediaClipIndex = clipWrap.getMediaClipIndex();
                int singleClipIndex = clipWrap.getSingleClipIndex();
                if (!textureFeature.editHelper.checkTrack(textureFeature.mediaClips, textureFeature.mvGroups, mediaClipIndex, singleClipIndex)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("cannot changeClipTextureAtIndex, data is not valid, groupIndex:");
                    sb.append(mediaClipIndex);
                    sb.append(", trackIndex:");
                    sb.append(singleClipIndex);
                    AppLogger.warn("MTMediaEditor", sb.toString());
                } else {
                    MTSingleMediaClip singleClip = textureFeature.editHelper.findSingleClipAt(textureFeature.mediaClips, mediaClipIndex, singleClipIndex);
                    // The texture rect is set only for video and photo clips. The x and y come
                    // from the coordinate point array, and the width and height from the texture
                    // size array.
                    if (singleClip.getType() == MTMediaClipType.TYPE_VIDEO || singleClip.getType() == MTMediaClipType.TYPE_PHOTO) {
                        MTMVGroup group = textureFeature.mvGroups.get(mediaClipIndex);
                        float[] textureSize = singleClip.getTextureSize();
                        float[] textureCorrdinatePoint = singleClip.getTextureCorrdinatePoint();
                        MTITrack track = textureFeature.editHelper.selectTrack(group, singleClipIndex);
                        track.setTextureRect(textureCorrdinatePoint[0], textureCorrdinatePoint[1], textureSize[0], textureSize[1]);
                        textureFeature.editHelper.releaseTrack(track);
                    }
                }
            }
        }
        // When checkDeformationMatrixChange is false, the clip model's deformation is reset with
        // initDeformation. The track then has deformation turned off and is set back to the clip's
        // plain width and height.
        if (!clip.checkDeformationMatrixChange()) {
            clip.initDeformation();
            EditorFeature deformation = this.clipEditFeature;
            if (!deformation.isEditDisabled()) {
                MTClipWrap clipWrap = deformation.editHelper.findClipWrapByClipId(deformation.mediaClips, clipId);
                if (clipWrap != null) {
                    int mediaClipIndex = clipWrap.getMediaClipIndex();
                    int singleClipIndex = clipWrap.getSingleClipIndex();
                    if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, mediaClipIndex, singleClipIndex)) {
                        AppLogger.warn("MTMediaEditor", "cannot startScissorAtIndex, data is not valid");
                    } else {
                        MTMVGroup group = deformation.mvGroups.get(mediaClipIndex);
                        MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, singleClipIndex);
                        MTSingleMediaClip singleClip = deformation.editHelper.findSingleClipAt(deformation.mediaClips, mediaClipIndex, singleClipIndex);
                        track.enableDeformation(false);
                        track.setWidthAndHeight(singleClip.getWidth(), singleClip.getHeight());
                        deformation.editHelper.releaseTrack(track);
                    }
                }
            }
        } else {
            // Otherwise a full scissor pass runs. Real scissor is turned off, then the viewport
            // clear color, size, viewport, scissor, matrix, shape and z-order are pushed. After
            // that the show size is recomputed, and finally real scissor is turned back on and the
            // crop overlay is removed.
            EditorFeature deformation = this.clipEditFeature;
            if (!deformation.isEditDisabled()) {
                MTClipWrap clipWrap = deformation.editHelper.findClipWrapByClipId(deformation.mediaClips, clipId);
                if (clipWrap != null) {
                    int mediaClipIndex = clipWrap.getMediaClipIndex();
                    int singleClipIndex = clipWrap.getSingleClipIndex();
                    if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, mediaClipIndex, singleClipIndex)) {
                        AppLogger.warn("MTMediaEditor", "cannot startScissorAtIndex, data is not valid");
                    } else {
                        ClipUpdater clipUpdater = (ClipUpdater) deformation.editorContext;
                        MTMVGroup group = deformation.mvGroups.get(mediaClipIndex);
                        // This start step selects track 0 of the group, while the steps after it
                        // select the track at singleClipIndex.
                        MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, 0);
                        MTSingleMediaClip singleClip = deformation.editHelper.findSingleClipAt(deformation.mediaClips, mediaClipIndex, singleClipIndex);
                        track.enableDeformation(true);
                        track.enableRealScissor(false);
                        // This sets a first scissor ratio from the track's current width and
                        // height. The scissor step below replaces it whenever the stored scissor
                        // has a nonzero width and height.
                        singleClip.setScissorRatio(track.getWidth() / track.getHeight());
                        deformation.editHelper.releaseTrack(track);
                    }
                    if (!deformation.isEditDisabled()) {
                        // The wrap is looked up again, and the indexes from this second lookup are
                        // used for the viewport, scissor, matrix, shape and z-order steps.
                        MTClipWrap deformWrap = deformation.editHelper.findClipWrapByClipId(deformation.mediaClips, clipId);
                        if (deformWrap != null) {
                            int deformClipIndex = deformWrap.getMediaClipIndex();
                            int deformSingleIndex = deformWrap.getSingleClipIndex();
                            if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, deformClipIndex, deformSingleIndex)) {
                                AppLogger.warn("MTMediaEditor", "cannot changeDeformationViewportClearColorAtIndex, data is not valid");
                            } else {
                                MTSingleMediaClip singleClip = deformation.editHelper.findSingleClipAt(deformation.mediaClips, deformClipIndex, deformSingleIndex);
                                MTMVGroup group = deformation.mvGroups.get(deformClipIndex);
                                MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, deformSingleIndex);
                                // ColorParser gives 0 to 255 components, which are scaled to the 0
                                // to 1 range the track takes. For example, 255 becomes 1.0 and 128
                                // becomes about 0.502.
                                int[] rgb = ColorParser.toRgb(singleClip.getDeformationViewportClearColor());
                                track.setDeformationViewportClearColor(rgb[0] / 255.0f, rgb[1] / 255.0f, rgb[2] / 255.0f);
                                deformation.editHelper.releaseTrack(track);
                            }
                            if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, deformClipIndex, deformSingleIndex)) {
                                AppLogger.warn("MTMediaEditor", "cannot changeDeformationSizeAtIndex, data is not valid");
                            } else {
                                MTSingleMediaClip singleClip = deformation.editHelper.findSingleClipAt(deformation.mediaClips, deformClipIndex, deformSingleIndex);
                                float deformationSizeWidth = singleClip.getDeformationSizeWidth();
                                float deformationSizeHeight = singleClip.getDeformationSizeHeight();
                                // A width of -1 marks a size that was never set. Only the width is
                                // tested, and in that case the track keeps its current size and a
                                // warning is logged.
                                if (deformationSizeWidth != -1.0f) {
                                    MTMVGroup group = deformation.mvGroups.get(deformClipIndex);
                                    MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, deformSingleIndex);
                                    track.setDeformationSize(deformationSizeWidth, deformationSizeHeight);
                                    deformation.editHelper.releaseTrack(track);
                                } else {
                                    AppLogger.warn("MTMediaEditor", "cannot changeDeformationSize, set size first");
                                }
                            }
                            if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, deformClipIndex, deformSingleIndex)) {
                                AppLogger.warn("MTMediaEditor", "cannot changeDeformationViewportAtIndex, data is not valid");
                            } else {
                                MTSingleMediaClip singleClip = deformation.editHelper.findSingleClipAt(deformation.mediaClips, deformClipIndex, deformSingleIndex);
                                float deformationViewportWidth = singleClip.getDeformationViewportWidth();
                                float deformationViewportHeight = singleClip.getDeformationViewportHeight();
                                // The viewport uses the same -1 marker on its width: an unset
                                // viewport is skipped with a warning.
                                if (deformationViewportWidth != -1.0f) {
                                    MTMVGroup group = deformation.mvGroups.get(deformClipIndex);
                                    MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, deformSingleIndex);
                                    track.setDeformationViewport(deformationViewportWidth, deformationViewportHeight);
                                    deformation.editHelper.releaseTrack(track);
                                } else {
                                    AppLogger.warn("MTMediaEditor", "cannot changeDeformationViewport, set viewport first");
                                }
                            }
                            if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, deformClipIndex, deformSingleIndex)) {
                                AppLogger.warn("MTMediaEditor", "cannot changeDeformationScissorAtIndex, data is not valid");
                            } else {
                                MTSingleMediaClip singleClip = deformation.editHelper.findSingleClipAt(deformation.mediaClips, deformClipIndex, deformSingleIndex);
                                float left = singleClip.getDeformationScissor().left;
                                float top = singleClip.getDeformationScissor().top;
                                float width = singleClip.getDeformationScissor().width();
                                float height = singleClip.getDeformationScissor().height();
                                // A scissor with zero width or zero height is skipped. It throws
                                // only when AppLogger.debug is set.
                                if (width != 0.0f && height != 0.0f) {
                                    // The ratio is the viewport size scaled by the scissor extent.
                                    // For example, a 1000 by 500 viewport with a scissor width of
                                    // 0.5 and height of 1.0 gives 500 / 500, which is 1.0. The
                                    // show size step further below reads this value.
                                    singleClip.setScissorRatio((singleClip.getDeformationViewportWidth() * width) / (singleClip.getDeformationViewportHeight() * height));
                                    MTMVGroup group = deformation.mvGroups.get(deformClipIndex);
                                    MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, deformSingleIndex);
                                    track.setDeformationScissor(left, top, width, height);
                                    deformation.editHelper.releaseTrack(track);
                                } else if (AppLogger.debugMode) {
                                    throw new RuntimeException("cannot changeDeformationScissorAtIndex, width = " + width + ", height = " + height);
                                }
                            }
                            if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, deformClipIndex, deformSingleIndex)) {
                                AppLogger.warn("MTMediaEditor", "cannot changeDeformationPositionAtIndex, data is not valid");
                            } else {
                                Matrix4f deformationMatrix = deformation.editHelper.findSingleClipAt(deformation.mediaClips, deformClipIndex, deformSingleIndex).getDeformationMatrix();
                                MTMVGroup group = deformation.mvGroups.get(deformClipIndex);
                                MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, deformSingleIndex);
                                // A null deformation matrix leaves the track's additional matrix
                                // as it was.
                                if (deformationMatrix != null) {
                                    track.setAdditionalMatrix(deformationMatrix);
                                }
                                Objects.requireNonNull(deformation.player.viewHolder);
                                deformation.editHelper.releaseTrack(track);
                            }
                            if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, deformClipIndex, deformSingleIndex)) {
                                AppLogger.warn("MTMediaEditor", "cannot changeDeformationShapeAtIndex, data is not valid");
                            } else {
                                MTSingleMediaClip singleClip = deformation.editHelper.findSingleClipAt(deformation.mediaClips, deformClipIndex, deformSingleIndex);
                                float deformationVerticalShape = singleClip.getDeformationVerticalShape();
                                float deformationHorizontalShape = singleClip.getDeformationHorizontalShape();
                                float deformationCenterShape = singleClip.getDeformationCenterShape();
                                MTMVGroup group = deformation.mvGroups.get(deformClipIndex);
                                MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, deformSingleIndex);
                                // The shape indices are 0 for horizontal, 1 for vertical and 2 for
                                // center, taken from the model's three shape values.
                                track.setDeformationShape(0, deformationHorizontalShape);
                                track.setDeformationShape(1, deformationVerticalShape);
                                track.setDeformationShape(2, deformationCenterShape);
                                deformation.editHelper.releaseTrack(track);
                            }
                            if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, deformClipIndex, deformSingleIndex)) {
                                AppLogger.warn("MTMediaEditor", "cannot changeDeformationZOrderAtIndex, data is not valid");
                            } else {
                                MTSingleMediaClip singleClip = deformation.editHelper.findSingleClipAt(deformation.mediaClips, deformClipIndex, deformSingleIndex);
                                MTMVGroup group = deformation.mvGroups.get(deformClipIndex);
                                MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, deformSingleIndex);
                                track.setDeformaionZOrder(singleClip.getDeformationZOrder());
                                deformation.editHelper.releaseTrack(track);
                            }
                        }
                    }
                    // The show size uses the scissor ratio computed above. For a ratio above 1,
                    // the width starts at the clip width and the height is width divided by ratio.
                    // For a ratio of 1 or less, the height starts at the clip height and the width
                    // is ratio times height. If the derived side overflows the clip, both sides
                    // are divided by the overflow.
                    if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, mediaClipIndex, singleClipIndex)) {
                        AppLogger.warn("MTMediaEditor", "cannot changeShowSize, data is not valid");
                    } else {
                        MTSingleMediaClip ratioClip = deformation.editHelper.findSingleClipAt(deformation.mediaClips, mediaClipIndex, singleClipIndex);
                        float scissorRatio = ratioClip.getScissorRatio();
                        if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, mediaClipIndex, singleClipIndex)) {
                            AppLogger.warn("MTMediaEditor", "cannot changeShowSize, data is not valid");
                        } else {
                            MTSingleMediaClip singleClip = deformation.editHelper.findSingleClipAt(deformation.mediaClips, mediaClipIndex, singleClipIndex);
                            float clipWidth = singleClip.getWidth();
                            float clipHeight = singleClip.getHeight();
                            // Fit the scissor ratio inside the clip size
                            if (scissorRatio > 1.0f) {
                                float showHeight = clipWidth / scissorRatio;
                                float overflow = showHeight / clipHeight;
                                if (overflow > 1.0f) {
                                    clipWidth /= overflow;
                                    showHeight /= overflow;
                                }
                                singleClip.setShowWidthAndHeight(clipWidth, showHeight);
                            } else {
                                float showWidth = scissorRatio * clipHeight;
                                float overflow = showWidth / clipWidth;
                                if (overflow > 1.0f) {
                                    showWidth /= overflow;
                                    clipHeight /= overflow;
                                }
                                singleClip.setShowWidthAndHeight(showWidth, clipHeight);
                            }
                            float showWidth = singleClip.getShowWidth();
                            float showHeight = singleClip.getShowHeight();
                            MTMVGroup group = deformation.mvGroups.get(mediaClipIndex);
                            MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, singleClipIndex);
                            // The casts truncate, so a show height of 607.5 reaches the track as
                            // 607 while the model keeps the fractional value.
                            track.setWidthAndHeight((int) showWidth, (int) showHeight);
                            deformation.editHelper.releaseTrack(track);
                        }
                    }
                    // The end step turns real scissor back on, and then removes the crop overlay
                    // from its container when both are present. The overlay reference is cleared
                    // afterwards, so a repeated call skips the removal.
                    if (!deformation.editHelper.checkTrack(deformation.mediaClips, deformation.mvGroups, mediaClipIndex, singleClipIndex)) {
                        AppLogger.warn("MTMediaEditor", "cannot endScissorAtIndex, data is not valid");
                    } else {
                        MTMVGroup group = deformation.mvGroups.get(mediaClipIndex);
                        MTIMediaTrack track = (MTIMediaTrack) deformation.editHelper.selectTrack(group, singleClipIndex);
                        track.enableRealScissor(true);
                        PlayerViewHolder playerViewHolder = deformation.player.viewHolder;
                        Objects.requireNonNull(playerViewHolder);
                        AppLogger.info("PlayerViewController", "removeCropView");
                        if (playerViewHolder.overlayView != null) {
                            ViewGroup container = playerViewHolder.container;
                            if (container != null) {
                                container.removeView(playerViewHolder.overlayView);
                                playerViewHolder.overlayView = null;
                            }
                        }
                        deformation.editHelper.releaseTrack(track);
                    }
                }
            }
        }
        EditorFeature stabilizationFeature = this.clipEditFeature;
        if (!stabilizationFeature.isEditDisabled()) {
            MTClipWrap clipWrap = stabilizationFeature.editHelper.findClipWrapByClipId(stabilizationFeature.mediaClips, clipId);
            if (clipWrap != null) {
                int mediaClipIndex = clipWrap.getMediaClipIndex();
                int singleClipIndex = clipWrap.getSingleClipIndex();
                if (!stabilizationFeature.isEditDisabled()) {
                    if (!stabilizationFeature.editHelper.checkTrack(stabilizationFeature.mediaClips, stabilizationFeature.mvGroups, mediaClipIndex, singleClipIndex)) {
                        AppLogger.warn("MTMediaEditor", "cannot changeClipVideoStabilizationModeAtIndex, data is not valid");
                    } else {
                        MTSingleMediaClip singleClip = stabilizationFeature.editHelper.findSingleClipAt(stabilizationFeature.mediaClips, mediaClipIndex, singleClipIndex);
                        // Stabilization applies only to video clips, and only when the weak track
                        // is an MTMVTrack. Other track types keep whatever mode they already have.
                        if (singleClip.getType() == MTMediaClipType.TYPE_VIDEO) {
                            MTVideoClip videoClip = (MTVideoClip) singleClip;
                            MTMVGroup group = stabilizationFeature.mvGroups.get(mediaClipIndex);
                            MTITrack weakTrack = stabilizationFeature.editHelper.getWeakTrack(group, singleClipIndex);
                            if (weakTrack instanceof MTMVTrack) {
                                ((MTMVTrack) weakTrack).setStabilizationMode(videoClip.getVideoStabilizationMode(), videoClip.getVideoStabilizationZOrder());
                            }
                        }
                    }
                }
            }
        }
        EditorFeature visibleFeature = this.clipEditFeature;
        if (!visibleFeature.isEditDisabled()) {
            MTClipWrap clipWrap = visibleFeature.editHelper.findClipWrapByClipId(visibleFeature.mediaClips, clipId);
            if (clipWrap != null) {
                int mediaClipIndex = clipWrap.getMediaClipIndex();
                int singleClipIndex = clipWrap.getSingleClipIndex();
                if (!visibleFeature.editHelper.checkTrack(visibleFeature.mediaClips, visibleFeature.mvGroups, mediaClipIndex, singleClipIndex)) {
                    AppLogger.warn("MTMediaEditor", "cannot changeClipVisibleByClipId, data is not valid");
                } else {
                    MTSingleMediaClip singleClip = visibleFeature.editHelper.findSingleClipAt(visibleFeature.mediaClips, mediaClipIndex, singleClipIndex);
                    MTMVGroup group = visibleFeature.mvGroups.get(mediaClipIndex);
                    // Visibility is copied straight from the model onto the weak track at
                    // singleClipIndex.
                    visibleFeature.editHelper.getWeakTrack(group, singleClipIndex).setVisible(singleClip.isVisible());
                }
            }
        }
        // The keyframe step runs only when the default clip has keyframes enabled. It uses
        // findClipWrap on the feature and does no checkTrack. The track's keyframes are all
        // removed, and each stored keyframe is then scaled and added again.
        ClipEditFeature keyframeFeature = this.clipEditFeature;
        if (!keyframeFeature.isEditDisabled()) {
            MTClipWrap clipWrap = keyframeFeature.findClipWrap(clipId);
            if (clipWrap != null && clipWrap.getDefClip().getEnableKeyframe()) {
                MTMVGroup group = keyframeFeature.mvGroups.get(clipWrap.getMediaClipIndex());
                MTITrack weakTrack = keyframeFeature.editHelper.getWeakTrack(group, clipWrap.getSingleClipIndex());
                MTSingleMediaClip defClip = clipWrap.getDefClip();
                weakTrack.setEnableKeyframe(defClip.getEnableKeyframe());
                if (defClip.getType() == MTMediaClipType.TYPE_VIDEO) {
                    weakTrack.setEnableVolumeKeyframe(((MTVideoClip) defClip).getEnableVolumeKeyframe());
                }
                weakTrack.removeAllKeyframes();
                if (!(defClip.getAllKeyframesInfos() == null || defClip.getAllKeyframesInfos().isEmpty())) {
                    for (Map.Entry<Long, MTITrack.MTTrackKeyframeInfo> entry : defClip.getAllKeyframesInfos().entrySet()) {
                        MTITrack.MTTrackKeyframeInfo keyframeInfo = keyframeFeature.scaleKeyframeInfo(entry.getValue());
                        if (keyframeInfo != null) {
                            // Keyframe times are relative to the clip start and kept within its duration
                            keyframeInfo.time = MathUtils.clamp(keyframeInfo.time - defClip.getStartTime(), 0L, defClip.getEndTime() - defClip.getStartTime());
                        }
                        weakTrack.addKeyframeWithInfo(keyframeInfo);
                    }
                }
                // After the keyframes are rebuilt, the clip models are refreshed from the track
                // using the output size, so the model reflects what the track now holds.
                clipWrap.getDefClip().refreshClipModelsFromKeyFrames(keyframeFeature.editorContext.resourceConfig, weakTrack);
            }
        }
    }

    /**
     * Runs one speed change between beginEdit and endEdit. Returns false when editing is disabled,
     * the id is unknown, or an edit cannot begin.
     */
    public final boolean changeMediaClipSpeedByClipId(int clipId) {
        SpeedOperation speedOperation = this.speedOperation;
        boolean changed = false;
        if (speedOperation.isEditDisabled()) {
            AppLogger.warn("MTMediaEditor", "cannot changeMediaClipSpeedByClipId, is destroy");
        } else {
            MTClipWrap clipWrap = speedOperation.editHelper.findClipWrapByClipId(speedOperation.mediaClips, clipId);
            if (clipWrap != null) {
                int mediaClipIndex = clipWrap.getMediaClipIndex();
                int singleClipIndex = clipWrap.getSingleClipIndex();
                // If the lock cannot be taken, the speed is left unchanged and the method returns
                // false. Otherwise the result of changeClipSpeed is returned after the unlock.
                if (speedOperation.player.lock()) {
                    changed = speedOperation.changeClipSpeed(mediaClipIndex, singleClipIndex);
                    speedOperation.player.unlock();
                }
            }
        }
        return changed;
    }

    /**
     * Pushes the model's start position onto the weak track at the clip's position and logs the
     * indexes and the new value. The player is not locked here.
     */
    public final void changeMediaClipStartPosByClipId(int clipId) {
        EditorFeature feature = this.clipEditFeature;
        if (!feature.isEditDisabled()) {
            MTClipWrap clipWrap = feature.editHelper.findClipWrapByClipId(feature.mediaClips, clipId);
            if (clipWrap != null) {
                int mediaClipIndex = clipWrap.getMediaClipIndex();
                int singleClipIndex = clipWrap.getSingleClipIndex();
                if (!feature.editHelper.checkTrack(feature.mediaClips, feature.mvGroups, mediaClipIndex, singleClipIndex)) {
                    AppLogger.warn("MTMediaEditor", "cannot changeMediaClipSpeed, data is not valid");
                } else {
                    MTSingleMediaClip singleClip = feature.editHelper.findSingleClipAt(feature.mediaClips, mediaClipIndex, singleClipIndex);
                    MTEditHelper editHelper = feature.editHelper;
                    List<MTMVGroup> groups = feature.mvGroups;
                    Objects.requireNonNull(editHelper);
                    MTITrack track = null;
                    // The track is looked up inline, with bounds checks on both the group list and
                    // that group's weak-track array, rather than through getWeakTrack.
                    if (!(groups == null || groups.isEmpty() || mediaClipIndex < 0 || mediaClipIndex >= groups.size())) {
                        MTITrack[] weakTracks = groups.get(mediaClipIndex).getWeakTracks();
                        if (!(weakTracks == null || singleClipIndex < 0 || singleClipIndex >= weakTracks.length)) {
                            track = weakTracks[singleClipIndex];
                        }
                    }
                    track.setStartPos(singleClip.getStartPos());
                    StringBuilder sb = new StringBuilder();
                    sb.append("changeMediaClipStartPos, ");
                    sb.append(mediaClipIndex);
                    sb.append(",");
                    sb.append(singleClipIndex);
                    sb.append(",");
                    sb.append(singleClip.getStartPos());
                    AppLogger.info("MTMediaEditor", sb.toString());
                }
            }
        }
    }

    public final void removeEffectsByTag(String tag) {
        EffectOperation effectOperation = this.effectOperation;
        if (!effectOperation.isEditDisabled()) {
            boolean needEditLock = false;
            // The player lock is taken only when the lock state is 2. In any other state, the
            // effects are removed without locking, and no unlock is needed afterwards.
            if (effectOperation.player.getLockState() == 2) {
                needEditLock = true;
            }
            if (!needEditLock || effectOperation.player.lock()) {
                // Every effect whose tag equals the argument is removed, not only the first one as
                // in removeEffectByTrackId. A null tag throws a NullPointerException as soon as
                // any effect is visited.
                for (Effect effect : (CopyOnWriteArrayList<Effect>) effectOperation.editorContext.effects) {
                    if (tag.equals(effect.tag)) {
                        effectOperation.removeEffect(effect);
                    }
                }
                if (needEditLock) {
                    effectOperation.player.unlock();
                }
            }
        }
    }

    /**
     * Reapplies the clip's stored rotation through rotateClip, the same call that
     * onTimelineChanged makes as one of its steps.
     */
    public final void updateClipPropertiesByClipId(int clipId) {
        this.clipEditFeature.rotateClip(clipId);
    }

    /**
     * Asks the editor to check the timeline, then marks the timeline and its transitions as
     * invalid. replaceMediaClip calls this after the group swap and again after its cleanup.
     */
    @Override
    public final void onDestroy() {
        this.editor.checkTimeline(this.timeline);
        this.timeline.invalidate();
        this.timeline.invalidTransition();
    }

    /**
     * Reapplies the clip's stored flip state through flipClip, the same call that
     * onTimelineChanged makes.
     */
    public final void updateClipStateByClipId(int clipId) {
        this.clipEditFeature.flipClip(clipId);
    }

    /**
     * Hands the effect to the effect operation and returns its result unchanged.
     */
    public final boolean addEffect(Effect effect) {
        return this.effectOperation.addEffect(effect);
    }

    /**
     * Only checks that the player's editor manager has a task list, and throws a
     * NullPointerException when it is null.
     */
    public final void requirePendingTasks() {
        Objects.requireNonNull(this.player.editorManager.tasks);
    }
}
