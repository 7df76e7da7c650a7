/*
 * Attaches effect tracks to the editor's mix timeline and detaches them, binding each effect to
 * what its range config targets: media clips found by special id, a picture-in-picture effect's
 * track, or the canvas, optionally with a face detection track. addEffect validates the effect,
 * performs the binding chosen by the action range, adds the track to the timeline and only then
 * appends the effect to the editor's effects list; removeEffect undoes those steps. For bind type
 * 5 an added effect is also copied onto the snapshot clips placed before and after its target
 * clip, and mSnapshotBindEffect records those copies under the source effect's special id.
 * updateSnapshotEffects later uses that record to remove or resync the copies when the source
 * effect is removed or refreshed.
 */
package app.editor.feature;

import android.text.TextUtils;

import app.editor.BaseMediaEditor;
import app.editor.MTEditHelper;
import app.pip.BaseEffect;
import app.pip.Effect;
import app.pip.PipEffect;
import app.serialize.MathUtils;
import app.log.AppLogger;
import util.CoverUtils;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.constants.MTMediaSpecialIdConstants;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.MTBeforeAfterSnapshotClipWrap;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSnapshotClip;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTDetectionTrack;
import com.renvozo.media.mtmvcore.MTIEffectTrack;
import com.renvozo.media.mtmvcore.MTIMediaTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * 特效操作
 */
public final class EffectOperation extends EditorFeature {
    /**
     * Maps a source effect's special id to the special ids of the copies addEffect made for the
     * snapshot clips before and after its target clip; the list is empty when neither snapshot
     * exists. Entries are written only by the bind type 5 path of addEffect and deleted only when
     * updateSnapshotEffects runs with isDestroy set.
     */
    public HashMap<String, List<String>> mSnapshotBindEffect = new HashMap<>(1);

    public EffectOperation(BaseMediaEditor editorContext) {
        super(editorContext);
    }

    // 添加特效
    public boolean addEffect(Effect effect) {
        MTMVTimeLine timeLine = getTimeLine();
        // An invalid track, or an effect already in the editor's list (contains, so equality as
        // the Effect type defines it), is rejected with false before anything is bound or added.
        if (!effect.isTrackValid()) {
            AppLogger.error("MTMediaEditor", "cannot add music, is not valid:, path:" + effect.getConfigPath());
            return false;
        }

        if (editorContext.effects.contains(effect)) {
            AppLogger.error("MTMediaEditor", "cannot add music, exist it:" + effect.getTrackId() + ", path:" + effect.getConfigPath());
            return false;
        }

        // Any Effect that is not a BaseEffect fails here with ClassCastException; the binding
        // below needs its track, range config and keyframe data.
        BaseEffect baseEffect = (BaseEffect) effect;

        // Binding only happens for effect tracks; other track kinds skip the switch and go
        // straight onto the timeline.
        if (baseEffect.track instanceof MTIEffectTrack) {
            AppLogger.info("MTMediaEditor", "actionRange : " + baseEffect.rangeConfig.mActionRange);
            ((MTIEffectTrack) baseEffect.track).applyEffectXComposite(baseEffect.rangeConfig.mEffectXComposite);
            // The action range picks the bind target: video clips, a picture-in-picture effect, or
            // the canvas; any other range throws.
            switch (baseEffect.rangeConfig.mActionRange) {
                case RANGE_VIDEO:
                    final String[] bindMultiTargetSpecialIds = baseEffect.rangeConfig.mBindMultiTargetSpecialIds;
                    // When MathUtils.isMultiTarget accepts the ids, the effect binds to the clip
                    // named by the first id alone, through bindToSpecialId.
                    if (MathUtils.isMultiTarget(bindMultiTargetSpecialIds)) {
                        editorContext.effectOperation.bindToSpecialId(baseEffect, bindMultiTargetSpecialIds[0], baseEffect.rangeConfig.mBindType);
                    } else {
                        // Otherwise binding to several clips needs valid ids and at least two of
                        // them; with fewer, or with invalid ids, control falls to the
                        // argument-less bindDynamic() call at the end of this branch.
                        boolean canBind = true;
                        if (MathUtils.isValidIds(bindMultiTargetSpecialIds)) {
                            if (bindMultiTargetSpecialIds.length <= 1) {
                                canBind = false;
                                AppLogger.error("MTMVUtils", "bind multi fail, size <= 1");
                            }
                        } else {
                            canBind = false;
                            AppLogger.info("MTMVUtils", "bind single fail, DEFAULT_MULTI_SPECIAL_ID");
                        }
                        if (canBind) {
                            final EffectOperation effectOperation = editorContext.effectOperation;
                            final BaseMediaEditor editor = effectOperation.editorContext;
                            if (editor != null) {
                                // Filled in the same order as the clip ids; only used by the
                                // multi-clip bind when the bind type is not 5.
                                MTIMediaTrack[] weakTracks = new MTIMediaTrack[bindMultiTargetSpecialIds.length];
                                // 根据specialId查找clipId, 有任一找不到则返回空数组
                                int[] clipIds;
                                // clipIds ends as null when there is no edit helper, and as an
                                // empty array when the editor is released, no ids are given, or
                                // any id matches no clip; both count as failure just below.
                                final MTEditHelper editHelper = editor.editor;
                                if (editHelper == null) {
                                    clipIds = null;
                                } else if (editHelper.isEditorReleased()) {
                                    AppLogger.error("MTEditHelper", "cannot findClipIdBySpecialId, editor is null");
                                    clipIds = CoverUtils.EMPTY_INTS;
                                } else if (bindMultiTargetSpecialIds.length == 0) {
                                    clipIds = CoverUtils.EMPTY_INTS;
                                } else {
                                    clipIds = new int[bindMultiTargetSpecialIds.length];
                                    final List<MTMediaClip> mediaClips = editHelper.getEditor().clips;
                                    // Example: ids {"a", "b"} with "a" on clip 7 and "b" on clip 9
                                    // give {7, 9}; if "b" matched nothing, the whole result
                                    // becomes empty.
                                    for (int i = 0; i < bindMultiTargetSpecialIds.length; i++) {
                                        final String specialId = bindMultiTargetSpecialIds[i];
                                        boolean found = false;
                                        for (int mediaIndex = 0; mediaIndex < mediaClips.size(); mediaIndex++) {
                                            final List<MTSingleMediaClip> singleClips = mediaClips.get(mediaIndex).getClips();
                                            for (int singleIndex = 0; singleIndex < singleClips.size(); singleIndex++) {
                                                if (specialId.equals(singleClips.get(singleIndex).getSpecialId())) {
                                                    clipIds[i] = singleClips.get(singleIndex).getClipId();
                                                    found = true;
                                                    // The break only leaves the scan of this media
                                                    // clip's single clips; later media clips are still
                                                    // scanned, so a special id present in several of
                                                    // them ends with the clip id from the last one.
                                                    break;
                                                }
                                            }
                                        }
                                        if (!found) {
                                            clipIds = CoverUtils.EMPTY_INTS;
                                            break;
                                        }
                                    }
                                }
                                String errorMessage = null;
                                if (clipIds == null || clipIds.length == 0) {
                                    errorMessage = "bindMultiClipTracks fail, clipIds is null";
                                } else if (baseEffect.rangeConfig.mBindType == 5) {
                                    // 拿到前后snapshot
                                    MTBeforeAfterSnapshotClipWrap beforeAfterSnapshotClipWrap = null;
                                    // Bind type 5 binds to one target clip and extends the effect
                                    // to the snapshot clips around it, instead of binding all
                                    // resolved clips.
                                    final MTEditHelper snapshotHelper = editor.editor;
                                    if (snapshotHelper != null) {
                                        final List<MTMediaClip> editorClips = editor.clips;
                                        // 取第一个不是snapshot且id有效的clip
                                        int targetClipId = -1;
                                        boolean clipMissing = false;
                                        for (int clipId : clipIds) {
                                            final MTClipWrap candidateWrap = snapshotHelper.findClipWrapByClipId(editorClips, clipId);
                                            // A resolved clip id with no clip wrap aborts the
                                            // search, which makes targetWrap null so nothing is
                                            // bound.
                                            if (candidateWrap == null) {
                                                clipMissing = true;
                                                break;
                                            }
                                            if (candidateWrap.getDefClip().getType() != MTMediaClipType.TYPE_SNAPSHOT && clipId >= 0) {
                                                targetClipId = clipId;
                                                break;
                                            }
                                        }
                                        final MTClipWrap targetWrap = clipMissing ? null : snapshotHelper.findClipWrapByClipId(editorClips, targetClipId);
                                        if (targetWrap != null) {
                                            final int mediaClipIndex = targetWrap.getMediaClipIndex();
                                            final MTSingleMediaClip targetDefClip = targetWrap.getDefClip();
                                            MTMediaClip beforeClip = null;
                                            MTMediaClip afterClip = null;
                                            // Snapshot clips aimed at the target's special id are
                                            // sorted by position: ones before the target's index
                                            // go to beforeClip, ones after it to afterClip, each
                                            // later match overwriting the earlier. Example: target
                                            // at index 3 with snapshots at 1, 2, 5 and 6 gives
                                            // beforeClip at 2 (nearest) and afterClip at 6
                                            // (farthest).
                                            for (int index = 0; index < editorClips.size(); index++) {
                                                final MTMediaClip mediaClip = editorClips.get(index);
                                                final MTSingleMediaClip defClip = mediaClip.getDefClip();
                                                if (defClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                                                    final MTSnapshotClip snapshotClip = (MTSnapshotClip) defClip;
                                                    if (MathUtils.isNotEmpty(snapshotClip.getTargetClipSpecialId())
                                                            && snapshotClip.getTargetClipSpecialId().equals(targetDefClip.getSpecialId())) {
                                                        if (index < mediaClipIndex) {
                                                            beforeClip = mediaClip;
                                                        }
                                                        if (index > mediaClipIndex) {
                                                            afterClip = mediaClip;
                                                        }
                                                        // In debug builds a snapshot at the target's own
                                                        // index throws, since the target was picked as a
                                                        // non-snapshot clip.
                                                        if (AppLogger.isDebug && index == mediaClipIndex) {
                                                            throw new RuntimeException("clip type error, TYPE_SNAPSHOT" + mediaClipIndex);
                                                        }
                                                    }
                                                }
                                            }
                                            // Either snapshot in the wrap may be null when none
                                            // was found on that side.
                                            beforeAfterSnapshotClipWrap = new MTBeforeAfterSnapshotClipWrap(targetWrap.getMediaClip(), beforeClip, afterClip);
                                        }
                                    }
                                    if (beforeAfterSnapshotClipWrap != null) {
                                        // The source effect targets the wrap's single clip and
                                        // binds to the special id of the media clip's default
                                        // clip, keeping the same bind type.
                                        baseEffect.rangeConfig.configBindMediaTargetSpecialId(
                                                beforeAfterSnapshotClipWrap.getSingleClip().getSpecialId());
                                        effectOperation.bindToSpecialId(baseEffect, beforeAfterSnapshotClipWrap.getMediaClip().getDefClip().getSpecialId(),
                                                baseEffect.rangeConfig.mBindType);
                                        List<String> snapshotSpecialIds = new ArrayList<>();
                                        // 若前面有snapshot, 则执行一遍.
                                        MTSnapshotClip beforeSnapshot = (MTSnapshotClip) beforeAfterSnapshotClipWrap.getBeforeSnapshot();
                                        if (beforeSnapshot != null) {
                                            // Each copy takes the snapshot's special id as its
                                            // media target and runs through the full addEffect
                                            // path as a separate effect; its return value is
                                            // ignored, yet its special id is recorded either way.
                                            final BaseEffect copyBeforeEffect = baseEffect.copy();
                                            copyBeforeEffect.rangeConfig.configBindMediaTargetSpecialId(beforeSnapshot.getSpecialId());
                                            AppLogger.info("MTMediaEditor", "addEffect, before snapshot, " + beforeSnapshot.getClipId());
                                            addEffect(copyBeforeEffect);
                                            snapshotSpecialIds.add(copyBeforeEffect.specialId);
                                        }
                                        // 若后面有snapshot, 则执行一遍.
                                        MTSnapshotClip afterSnapshot = (MTSnapshotClip) beforeAfterSnapshotClipWrap.getAfterSnapshot();
                                        if (afterSnapshot != null) {
                                            final BaseEffect copyAfterEffect = baseEffect.copy();
                                            copyAfterEffect.rangeConfig.configBindMediaTargetSpecialId(afterSnapshot.getSpecialId());
                                            AppLogger.info("MTMediaEditor", "addEffect, after snapshot, " + afterSnapshot.getClipId());
                                            addEffect(copyAfterEffect);
                                            snapshotSpecialIds.add(copyAfterEffect.specialId);
                                        }
                                        // The record is stored even when the list is empty, keyed
                                        // by the source effect so updateSnapshotEffects can find
                                        // the copies again.
                                        effectOperation.mSnapshotBindEffect.put(baseEffect.specialId, snapshotSpecialIds);
                                        baseEffect.notifyEditor();
                                    }
                                } else {
                                    // Any other bind type resolves every clip id to its track; the
                                    // first id without a media track stops the loop and leaves the
                                    // effect unbound, with the failure logged below.
                                    for (int i = 0; i < clipIds.length; i++) {
                                        MTITrack weakTrack = editor.getTrackById(clipIds[i]);
                                        if (weakTrack == null || !(weakTrack instanceof MTIMediaTrack)) {
                                            errorMessage = "bindClipTracks fail," + clipIds[i];
                                            break;
                                        }
                                        weakTracks[i] = (MTIMediaTrack) weakTrack;
                                    }
                                    // The dynamic bind to all tracks, with keyframe bind mode 1,
                                    // runs only when every id resolved to a media track.
                                    if (errorMessage == null) {
                                        ((MTIEffectTrack) baseEffect.track).bindDynamic(weakTracks);
                                        ((MTIEffectTrack) baseEffect.track).setKeyframeBindTrackMode(1);
                                    }
                                }
                                // Failures in this branch are only logged; addEffect still adds
                                // the track to the timeline and returns true.
                                if (errorMessage != null) {
                                    AppLogger.error("MTMediaEditor", errorMessage);
                                }
                            }
                        } else {
                            ((MTIEffectTrack) baseEffect.track).bindDynamic();
                            ((MTIEffectTrack) baseEffect.track).setKeyframeBindTrackMode(1);
                        }
                    }
                    // Video-range effects that ask for detection bind to the face detection
                    // feature's shared track from getOrCreateDetectionTrack.
                    if (baseEffect.rangeConfig.mBindDetection) {
                        ((MTIEffectTrack) baseEffect.track).bindDetect(editorContext.faceDetectFeature.getOrCreateDetectionTrack());
                    }
                    break;
                case RANGE_PIP:
                    // PIP-range effects need ids accepted by MathUtils.isMultiTarget and use only
                    // the first, which names the picture-in-picture effect to follow; otherwise
                    // the switch breaks and the effect goes on the timeline unbound.
                    final String[] pipEffectIds = baseEffect.rangeConfig.mBindMultiTargetSpecialIds;
                    if (!MathUtils.isMultiTarget(pipEffectIds)) {
                        AppLogger.error("MTMediaEditor", "pipEffectId not allow bind: " + baseEffect.rangeConfig.mBindMultiTargetSpecialIds.length);
                        break;
                    }
                    // 根据specialId查找pip特效的trackId
                    int targetTrackId;
                    // The id resolves to the PIP effect's track id, with -1 for a released editor,
                    // an empty id or no matching PIP effect; when findEffect below returns null
                    // the effect stays unbound.
                    if (editHelper.isEditorReleased()) {
                        AppLogger.error("MTEditHelper", "cannot findEffectIdByExtraField, editor is null");
                        targetTrackId = -1;
                    } else if (TextUtils.isEmpty(pipEffectIds[0])) {
                        AppLogger.warn("MTEditHelper", "cannot findEffectIdByExtraField, extra is null");
                        targetTrackId = -1;
                    } else {
                        final Effect targetEffect = editHelper.findEffect(editHelper.getEditor().effects, MTMediaEffectType.PIP, pipEffectIds[0]);
                        if (targetEffect != null) {
                            targetTrackId = targetEffect.getTrackId();
                        } else {
                            targetTrackId = -1;
                        }
                    }

                    final PipEffect pipEffect = (PipEffect) editorContext.findEffect(targetTrackId, MTMediaEffectType.PIP, true);
                    if (pipEffect == null) {
                        break;
                    }
                    ((MTIEffectTrack) baseEffect.track).bind(pipEffect.track, baseEffect.rangeConfig.mBindType);
                    ((MTIEffectTrack) baseEffect.track).setKeyframeBindTrackMode(2);

                    if (baseEffect.rangeConfig.mBindDetection) {
                        // The detection track is created once per PIP effect, bound to the PIP's
                        // track with this effect's bind type and stored on the PIP effect, so
                        // later effects on the same PIP reuse it instead of adding another track
                        // to the timeline.
                        if (!MathUtils.isNotNull(pipEffect.detectionTrack)) {
                            // 没有绑定过detection, 新建
                            final MTDetectionTrack fastDetectionTrack = editorContext.faceDetectFeature.createDetectionTrack();
                            fastDetectionTrack.bind(pipEffect.track, baseEffect.rangeConfig.mBindType);
                            pipEffect.detectionTrack = fastDetectionTrack;
                            // -100000 表示未设置层级
                            if (pipEffect.defaultLayer != -100000) {
                                pipEffect.detectionTrack.setZOrder(pipEffect.defaultLayer);
                            }
                            getTimeLine().addMixTrack(pipEffect.detectionTrack);
                        }
                        ((MTIEffectTrack) baseEffect.track).bindDetect(pipEffect.detectionTrack);
                    }
                    break;
                case RANGE_CANVAS:
                    // Canvas effects only bind detection, to backupDetectionTrack, which the first
                    // such effect creates, layers by backupDetectionLayer and adds to the
                    // timeline; later canvas effects reuse it.
                    if (baseEffect.rangeConfig.mBindDetection) {
                        final FaceDetectFeature detectOperation = editorContext.faceDetectFeature;
                        // 还没有画布检测轨道时新建
                        if (detectOperation.backupDetectionTrack == null) {
                            final MTDetectionTrack detectionTrack = detectOperation.backupDetectionTrack = detectOperation.createDetectionTrack();
                            final int layer = detectOperation.backupDetectionLayer;
                            if (layer != -100000) {
                                detectionTrack.setZOrder(layer);
                            }
                            detectOperation.getTimeLine().addMixTrack(detectOperation.backupDetectionTrack);
                        }
                        ((MTIEffectTrack) baseEffect.track).bindDetect(detectOperation.backupDetectionTrack);
                    }
                    break;
                default:
                    throw new RuntimeException("not support");
            }
        }
        // The track joins the timeline only after binding, then keyframe bind info is cleared and
        // missing keyframes synced; the effect enters the editor's list last, so an exception
        // before this point leaves it out of the list.
        timeLine.addMixTrack(baseEffect.track);
        baseEffect.keyFrameBusiness.bindInfo = null;
        baseEffect.keyFrameBusiness.syncMissingKeyframes();
        AppLogger.info("MTMediaEditor", "add effect:" + effect.effectType.name() + "," + effect.getTrackId() + "," + effect.getConfigPath());
        editorContext.effects.add(effect);
        return true;
    }

    /**
     * Binds the effect's track to the track of the single clip whose special id matches, with flag
     * as the bind type and keyframe bind mode 2. The clip's model is refreshed through the edit
     * helper before its track is fetched by clip id. Returns silently when there is no editor
     * context, no edit helper or no matching clip, and logs when the clip id has no track.
     */
    public void bindToSpecialId(BaseEffect<?, ?> baseEffect, String specialId, int flag) {
        final BaseMediaEditor editor = editorContext;
        if (editor == null) {
            return;
        }
        MTClipWrap clipWrap = null;
        if (editor.editor != null) {
            clipWrap = editor.editor.findClipWrapBySpecialId(editor.clips, specialId);
            if (clipWrap != null) {
                editor.editor.refreshClipModel(clipWrap.getMediaClipIndex(),
                        clipWrap.getSingleClipIndex(),
                        editor.clips,
                        editor.groups,
                        editor.resourceConfig);
            }
        }
        if (clipWrap == null) {
            return;
        }
        int targetClipId = clipWrap.getSingleClip().getClipId();
        MTITrack weakTrack = editor.getTrackById(targetClipId);
        if (weakTrack == null) {
            AppLogger.error("MTMediaEditor", "add fail, cannot find clip id: " + targetClipId);
            return;
        }
        ((MTIEffectTrack) baseEffect.track).bind(weakTrack, flag);
        ((MTIEffectTrack) baseEffect.track).setKeyframeBindTrackMode(2);
    }

    // 移除特效
    public boolean removeEffect(Effect effect) {
        // Mirrors addEffect: an invalid track or an effect not in the editor's list returns false
        // without any change.
        if (!effect.isTrackValid()) {
            AppLogger.error("MTMediaEditor", "cannot remove effect, is not valid: path:" + effect.getConfigPath());
            return false;
        }
        if (!editorContext.effects.contains(effect)) {
            AppLogger.error("MTMediaEditor", "cannot remove effect, is not exist path:" + effect.getConfigPath());
            return false;
        }
        MTMVTimeLine timeLine = getTimeLine();

        // The effect leaves the list first, so the snapshot-copy search at the end looks only at
        // the effects that remain.
        editorContext.effects.remove(effect);
        AppLogger.info("MTMediaEditor", "remove effect:" + effect.effectType.name() + "," + effect.getTrackId() + "," + effect.getConfigPath());

        if (effect.effectType == MTMediaEffectType.PIP) {
            editorContext.removeEffectsBySpecialId(effect.specialId);
        }

        BaseEffect baseEffect = (BaseEffect) effect;

        // Keyframe bind info is cleared and the track taken off the timeline before release is
        // called on the effect.
        baseEffect.keyFrameBusiness.bindInfo = null;
        timeLine.removeMixTrack(baseEffect.track);
        effect.release();

        // Passing removeEffect as the callback removes each snapshot copy through this same
        // method; the mSnapshotBindEffect entry for this effect is then deleted.
        editorContext.effectOperation.updateSnapshotEffects(editorContext.effects, baseEffect, true, false,
                this::removeEffect);
        return true;
    }

    /**
     * Resyncs the snapshot copies of effect from its current model without removing anything; no
     * callback is given because isDestroy is false, so it is never called.
     */
    public void refreshSnapshotEffects(final List<? extends Effect> topEffects, final BaseEffect<?, ?> effect) {
        updateSnapshotEffects(topEffects, effect, false, true, null);
    }

    /**
     * Walks the copies recorded for baseEffect in mSnapshotBindEffect and, for each one found
     * valid in topEffects, passes it to callback when isDestroy is set and rebuilds it from
     * baseEffect's model when isRefresh is set. callback must be non-null whenever isDestroy is
     * true.
     */
    public void updateSnapshotEffects(final List<? extends Effect> topEffects,
                                      final BaseEffect<?, ?> baseEffect,
                                      final boolean isDestroy, final boolean isRefresh,
                                      final Consumer<Effect> callback) {
        // The first test compares arrays by reference, so only the exact DEFAULT_MULTI_SPECIAL_ID
        // array counts as unset; addEffect makes copies only for bind type 5, so other types have
        // nothing to update.
        if (baseEffect.rangeConfig.mBindMultiTargetSpecialIds == MTMediaSpecialIdConstants.DEFAULT_MULTI_SPECIAL_ID ||
                baseEffect.rangeConfig.mBindType != 5) {
            // 判断是否需要绑定snapshot, 否则直接return
            return;
        }
        final String effectSpecialId = baseEffect.specialId;
        if (mSnapshotBindEffect.containsKey(effectSpecialId)) {
            final List<String> snapshotEffectIds = mSnapshotBindEffect.get(effectSpecialId);
            // 处理绑定的特效
            for (String idItem : snapshotEffectIds) {
                Effect matchedEffect = null;
                // The search breaks before callback runs, so a callback that removes the match
                // from topEffects does not disturb this loop.
                for (Effect topEffect : topEffects) {
                    if (topEffect.isTrackValid() && idItem.equals(topEffect.specialId)) {
                        matchedEffect = topEffect;
                        break;
                    }
                }
                BaseEffect snapshotEffect = (BaseEffect) matchedEffect;
                // Recorded ids with no valid effect left in topEffects are skipped.
                if (snapshotEffect != null) {
                    if (isDestroy) {
                        callback.accept(snapshotEffect);
                    }
                    if (isRefresh) {
                        // The copy is rebuilt from a fresh model of the source effect but keeps
                        // its own special id and bind target ids, so it takes the source's
                        // settings while staying on its snapshot clip; this happens only when the
                        // copy has an editor, whose onDestroy runs first.
                        MTBaseEffectModel refreshModel = baseEffect.createEffectModel();
                        if (snapshotEffect.getEditor() != null) {
                            snapshotEffect.getEditor().onDestroy();
                            refreshModel.setSpecialId(snapshotEffect.specialId);
                            ((MTRangeConfig) refreshModel.getAttrsConfig()).mBindMultiTargetSpecialIds = snapshotEffect.rangeConfig.mBindMultiTargetSpecialIds;
                            snapshotEffect.attachModel(refreshModel);
                            snapshotEffect.syncFromModel();
                        }
                    }
                }
            }
            // 移除记录
            if (isDestroy && mSnapshotBindEffect.containsKey(effectSpecialId)) {
                mSnapshotBindEffect.remove(effectSpecialId);
            }
        }
    }
}
