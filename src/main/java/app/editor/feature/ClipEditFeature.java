/*
 * Applies per-clip edits (flip, background, rotation and scale) to the native tracks of the editor
 * timeline. It also passes a clip's keyframe changes on to the filter and matte effects bound to
 * that clip. flipClip, changeBackground and rotateClip each follow the same steps. They check
 * isEditDisabled, resolve the int through findClipWrapByClipId into a group index and a track
 * index, and validate the pair with checkTrack. They then select the track from mvGroups, copy one
 * setting from the MTSingleMediaClip onto it and release the track. The keyframe helpers copy an
 * MTTrackKeyframeInfo or scale its position.
 */
package app.editor.feature;

import app.editor.BaseMediaEditor;
import app.editor.EditorCallback;
import app.editor.MTEditHelper;
import app.pip.BaseEffect;
import app.pip.Effect;
import app.pip.FilterEffect;
import app.pip.PipEffect;
import util.ArrayChecks;
import app.serialize.ColorParser;
import com.renvozo.library.mtmediakit.constants.MTMediaClipBackgroundType;
import com.renvozo.library.mtmediakit.constants.MTMediaClipFlipType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.ScaleWrap;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;
import app.log.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClipEditFeature extends EditorFeature {

    public ClipEditFeature(BaseMediaEditor editor) {
        super(editor);
    }

    /**
     * Returns a copy of the keyframe with posX and posY multiplied by the resource width and
     * height; for example, posX 0.5 with width 1080 becomes 540. Null input or time -1 yields
     * null, which is the same rule copyKeyframeInfo applies.
     */
    public final MTITrack.MTTrackKeyframeInfo scaleKeyframeInfo(MTITrack.MTTrackKeyframeInfo oldKeyFrameInfo) {
        if (oldKeyFrameInfo == null || oldKeyFrameInfo.time == -1) {
            return null;
        }
        MTITrack.MTTrackKeyframeInfo newKeyFrameInfo = copyKeyframeInfo(oldKeyFrameInfo);
        if (newKeyFrameInfo != null) {
            newKeyFrameInfo.posX = oldKeyFrameInfo.posX * editorContext.resourceConfig.width;
            newKeyFrameInfo.posY = oldKeyFrameInfo.posY * editorContext.resourceConfig.height;
        }
        return newKeyFrameInfo;
    }

    /**
     * Syncs a keyframe change on a clip to each filter and matte effect that is bound to specialId
     * and set to sync keyframes with its clip, then notifies every editor callback. keyframeOption
     * 1 adds or updates the keyframe at atTime, 3 removes it and 4 clears all keyframes; any other
     * value changes no effect but still notifies. Returns false when editing is disabled, itemType
     * is neither 1 nor 2, the target is not found, or keyframes are off on the bound clip.
     */
    public final boolean applyKeyframeToEffects(String specialId, int itemType, Long atTime, MTITrack.MTTrackKeyframeInfo keyframeInfo, BaseEffect filterEffectFilter, int keyframeOption) {
        if (isEditDisabled()) {
            return false;
        }
        MTSingleMediaClip bindClip = null;
        // itemType 1 targets a media clip, 2 a picture-in-picture effect
        if (itemType == 1) {
            MTMediaClip bindMediaClip = editHelper.findMediaClipBySpecialId(specialId);
            if (bindMediaClip == null) {
                return false;
            }
            bindClip = bindMediaClip.getDefClip();
        } else if (itemType == 2) {
            // Uses the context's own helper and allows it to be null, unlike the inherited
            // editHelper used for itemType 1.
            MTEditHelper editHelper = editorContext.editor;
            PipEffect pipEffect = (PipEffect) (editHelper == null ? null
                    : editHelper.findEffectBySpecialId(editorContext.effects, MTMediaEffectType.PIP, specialId));
            if (pipEffect == null) {
                return false;
            }
            bindClip = pipEffect.getClip();
        }
        boolean result = false;
        if (bindClip != null && bindClip.getEnableKeyframe()) {
            HashSet<MTMediaEffectType> tmp = new HashSet<>(0);
            tmp.add(MTMediaEffectType.Filter);
            tmp.add(MTMediaEffectType.MATTE);
            // Collect the filter and matte effects bound to this clip
            CopyOnWriteArrayList<Effect> effects = editorContext.effects;
            List<BaseEffect> filterEffects = new ArrayList<>(0);
            if (effects != null && !effects.isEmpty()) {
                for (Effect effect : effects) {
                    // Every entry in effects is cast to BaseEffect, so the list must hold only
                    // BaseEffect instances.
                    BaseEffect candidate = (BaseEffect) effect;
                    // An effect matches when its type is Filter or MATTE, its bound target id
                    // array is non-empty and its first entry equals specialId; later entries are
                    // never compared.
                    if (tmp.contains(candidate.effectType)
                            && ArrayChecks.isNotEmpty(candidate.rangeConfig.mBindMultiTargetSpecialIds)
                            && specialId.equals(candidate.rangeConfig.mBindMultiTargetSpecialIds[0])) {
                        filterEffects.add(candidate);
                    }
                }
            }
            // The same pass drops the effect identical to filterEffectFilter and non-syncing
            // effects from the local list, and edits the rest.
            ListIterator<BaseEffect> it = filterEffects.listIterator();
            while (it.hasNext()) {
                BaseEffect filterEffect = it.next();
                if (filterEffectFilter != null && filterEffectFilter == filterEffect) {
                    it.remove();
                } else if (!filterEffect.isSyncKeyframeWithClip()) {
                    it.remove();
                } else if (keyframeOption == 3) {
                    // A null atTime throws here partway through the loop, after earlier effects
                    // may already have been changed; option 1 below has the same rule.
                    if (atTime == null) {
                        throw new RuntimeException("add time is null");
                    }
                    filterEffect.keyFrameBusiness.removeKeyframe((long) atTime);
                } else if (keyframeOption == 4) {
                    filterEffect.keyFrameBusiness.clearKeyframes();
                } else if (keyframeOption == 1) {
                    if (atTime == null) {
                        throw new RuntimeException("add time is null");
                    }
                    // Both branches make the same addOrUpdateKeyFrame call with null extra
                    // arguments; the Filter branch only adds a FilterEffect cast.
                    if (filterEffect.effectType == MTMediaEffectType.Filter) {
                        ((FilterEffect) filterEffect).keyFrameBusiness.addOrUpdateKeyFrame((long) atTime, null, null);
                    }
                    if (filterEffect.effectType == MTMediaEffectType.MATTE) {
                        filterEffect.keyFrameBusiness.addOrUpdateKeyFrame((long) atTime, null, null);
                    }
                }
            }
            // player is non-null here because isEditDisabled was checked on entry. Callbacks
            // receive the original arguments unchanged.
            for (EditorCallback l : player.editorManager.callbacks) {
                l.onEffectUpdate(specialId, itemType, atTime, filterEffectFilter, keyframeOption);
            }
            result = true;
        }
        return result;
    }

    /**
     * Copies time, position, scale on three axes, rotation, volume and alpha field by field into a
     * new MTTrackKeyframeInfo, so assigning to the copy's fields leaves the input alone. Time -1
     * counts as no keyframe and yields null.
     */
    public final MTITrack.MTTrackKeyframeInfo copyKeyframeInfo(MTITrack.MTTrackKeyframeInfo keyframeInfo) {
        if (keyframeInfo == null || keyframeInfo.time == -1) {
            return null;
        }
        MTITrack.MTTrackKeyframeInfo newKeyframeInfo = new MTITrack.MTTrackKeyframeInfo();
        newKeyframeInfo.time = keyframeInfo.time;
        newKeyframeInfo.posX = keyframeInfo.posX;
        newKeyframeInfo.posY = keyframeInfo.posY;
        newKeyframeInfo.scaleX = keyframeInfo.scaleX;
        newKeyframeInfo.scaleY = keyframeInfo.scaleY;
        newKeyframeInfo.scaleZ = keyframeInfo.scaleZ;
        newKeyframeInfo.rotation = keyframeInfo.rotation;
        newKeyframeInfo.volume = keyframeInfo.volume;
        newKeyframeInfo.alpha = keyframeInfo.alpha;
        return newKeyframeInfo;
    }

    /**
     * The int is matched as a clip id by findClipWrapByClipId. The wrapper is returned only when
     * checkTrack accepts its group and track indices; otherwise the method returns null and logs a
     * warning.
     */
    public final MTClipWrap findClipWrap(int mediaClipIndex) {
        if (isEditDisabled()) {
            return null;
        }
        MTClipWrap clipWrap = editHelper.findClipWrapByClipId(mediaClips, mediaClipIndex);
        if (clipWrap == null) {
            return null;
        }
        int groupIndex = clipWrap.getMediaClipIndex();
        int trackIndex = clipWrap.getSingleClipIndex();
        if (!editHelper.checkTrack(mediaClips, mvGroups, groupIndex, trackIndex)) {
            AppLogger.warn("MTMediaEditor", "cannot findClipInfoByClipId, data is not valid");
            return null;
        }
        return clipWrap;
    }

    /**
     * Pushes the clip's stored flip flags onto its track. Neither flag maps to FLIP_NONE,
     * horizontal only to FLIP_HORIZONTAL, vertical only to FLIP_VERTICAL, and both to
     * FLIP_VERTICAL_HORIZONTAL.
     */
    public final void flipClip(int index) {
        if (isEditDisabled()) {
            return;
        }
        MTClipWrap info = editHelper.findClipWrapByClipId(mediaClips, index);
        if (info == null) {
            return;
        }
        int groupIndex = info.getMediaClipIndex();
        int trackIndex = info.getSingleClipIndex();
        if (!editHelper.checkTrack(mediaClips, mvGroups, groupIndex, trackIndex)) {
            AppLogger.warn("MTMediaEditor", "cannot flipMediaClipAtIndex, data is not valid");
        } else {
            // The clip comes from mediaClips and the track from mvGroups, both at the indices
            // checkTrack just accepted.
            MTSingleMediaClip clip = editHelper.findSingleClipAt(mediaClips, groupIndex, trackIndex);
            MTMVGroup group = mvGroups.get(groupIndex);
            MTITrack track = editHelper.selectTrack(group, trackIndex);
            MTMediaClipFlipType flipType = MTMediaClipFlipType.FLIP_NONE;
            if (clip.isHorizontalFlipped() && !clip.isVerticalFlipped()) {
                flipType = MTMediaClipFlipType.FLIP_HORIZONTAL;
            } else if (!clip.isHorizontalFlipped() && clip.isVerticalFlipped()) {
                flipType = MTMediaClipFlipType.FLIP_VERTICAL;
            } else if (clip.isHorizontalFlipped() && clip.isVerticalFlipped()) {
                flipType = MTMediaClipFlipType.FLIP_VERTICAL_HORIZONTAL;
            }
            // The enum ordinal is what reaches the track, so the order of MTMediaClipFlipType's
            // constants decides the value sent.
            track.setFlip(flipType.ordinal());
            // Each selectTrack in this class is paired with releaseTrack after the setting is
            // applied; changeBackground and rotateClip keep the same pairing.
            editHelper.releaseTrack(track);
        }
    }

    /**
     * Re-applies the clip's stored background to its track as the type ordinal plus type-specific
     * data: four channel values for NONE and COLOR, the blur value for BLUR, and the texture for
     * TEXTURE. Any other type sends nothing, but the track is still released.
     */
    public final void changeBackground(int index) {
        if (isEditDisabled()) {
            return;
        }
        MTClipWrap info = editHelper.findClipWrapByClipId(mediaClips, index);
        if (info == null) {
            return;
        }
        int groupIndex = info.getMediaClipIndex();
        int trackIndex = info.getSingleClipIndex();
        if (!editHelper.checkTrack(mediaClips, mvGroups, groupIndex, trackIndex)) {
            AppLogger.warn("MTMediaEditor", "cannot changeBackgroundAtIndex, data is not valid");
        } else {
            MTSingleMediaClip clip = editHelper.findSingleClipAt(mediaClips, groupIndex, trackIndex);
            MTMediaClipBackgroundType backgroundType = clip.getBackgroundType();
            MTMVGroup group = mvGroups.get(groupIndex);
            MTITrack track = editHelper.selectTrack(group, trackIndex);
            int bType = clip.getBackgroundType().ordinal();
            switch (clip.getBackgroundType()) {
                // NONE still sends explicit channels, parsed by ColorParser from a fixed color
                // string.
                case NONE:
                    int[] rgba = ColorParser.toRgba("#00000000");
                    track.setBackgroundType(bType, rgba[0], rgba[1], rgba[2], rgba[3]);
                    break;
                case COLOR:
                    // Indices 0 to 3 of the parsed array become the four channel arguments in
                    // order.
                    int[] colors = ColorParser.toRgba(clip.getBackgroundColor());
                    track.setBackgroundType(bType, colors[0], colors[1], colors[2], colors[3]);
                    break;
                case BLUR:
                    track.setBackgroundType(bType, clip.getBackgroundBlurValue());
                    break;
                case TEXTURE:
                    track.setBackgroundType(bType, clip.getBackgroundTexture());
                    break;
                default:
                    break;
            }
            editHelper.releaseTrack(track);
        }
        // This logs even when checkTrack rejected the indices, and it prints the wrapper object
        // rather than the int argument.
        AppLogger.info("MTMediaEditor", "changeBackground, index:" + info);
    }

    /**
     * Re-applies the clip's MV rotation and its x and y scale to its track; the ScaleWrap only
     * carries the two scale values into setScale.
     */
    public final void rotateClip(int index) {
        if (isEditDisabled()) {
            return;
        }
        MTClipWrap info = editHelper.findClipWrapByClipId(mediaClips, index);
        if (info == null) {
            return;
        }
        int groupIndex = info.getMediaClipIndex();
        int trackIndex = info.getSingleClipIndex();
        if (!editHelper.checkTrack(mediaClips, mvGroups, groupIndex, trackIndex)) {
            AppLogger.warn("MTMediaEditor", "cannot rotateMediaClipAtIndex, data is not valid, groupIndex:" + groupIndex + ", trackIndex:" + trackIndex);
        } else {
            MTSingleMediaClip clip = editHelper.findSingleClipAt(mediaClips, groupIndex, trackIndex);
            float mvRotation = clip.getMVRotation();
            MTMVGroup group = mvGroups.get(groupIndex);
            MTITrack track = editHelper.selectTrack(group, trackIndex);
            track.setRotateAngle(mvRotation);
            ScaleWrap scaleWrap = new ScaleWrap(clip.getScaleX(), clip.getScaleY());
            track.setScale(scaleWrap.xScale, scaleWrap.yScale);
            editHelper.releaseTrack(track);
        }
    }
}
