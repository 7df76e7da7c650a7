/*
 * Binds one picture-in-picture model's media clip to a player track and keeps that track in step
 * with the clip's settings. createTrack builds the track from the clip through MTEditHelper, using
 * the editor's resourceConfig as the screen size. syncFromModel then holds the player lock while
 * it pushes speed, flip, rotation, center, scale, audio, deformation and scissor, stabilization,
 * touch flag and repeat onto the track. clone deep-copies the clip, builds a new effect on it,
 * trims the clip's times to the file, reapplies speed and finishes with syncFromModel. Nearly
 * every step re-checks isTrackValid, since the model, clip, editor, player or base track can
 * become unusable between calls.
 */
package app.pip;

import android.renderscript.Matrix4f;

import app.player.ScreenSize;
import app.editor.ClipUpdater;
import app.editor.EditorManager;
import app.editor.MTEditHelper;
import app.log.AppLogger;
import app.serialize.ClassTagRegistry;
import app.serialize.MathUtils;

import com.google.gson.Gson;
import com.renvozo.library.mtmediakit.constants.MTMediaClipFlipType;
import com.renvozo.library.mtmediakit.constants.MTMediaClipSpeedMode;
import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.constants.MTMediaTimelineUpdateItem;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.model.MusicValue;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.library.mtmediakit.model.timeline.MTPipModel;
import com.renvozo.media.mtmvcore.MTIMediaTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVTrack;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.List;

/**
 * Pip effect
 */
public final class PipEffect extends BaseEffect {

    /**
     * Returns null when this effect is not valid, or when the new effect's track fails
     * MathUtils.isValidTrack or its model has no clip; in the second case control reaches the
     * final return null.
     */
    @Override
    public final PipEffect clone() {
        if (isTrackValid()) {
            MTSingleMediaClip clip = ((MTPipModel) model).getClip();
            HashMap tagMap = ClassTagRegistry.classTagMap;
            // deep copy of the clip through its JSON form, with a new special id
            long copyStartTime = System.currentTimeMillis();
            Gson gson = ClassTagRegistry.gson;
            // The Gson round trip through JSON builds a separate clip object, and it then gets a
            // fresh special id so that it does not share the source clip's id.
            MTSingleMediaClip newClip = gson.fromJson(gson.toJson(clip), MTSingleMediaClip.class);
            newClip.setSpecialId(MathUtils.newSpecialId());
            AppLogger.info("GsonUtils",
                    "deepCopySingleClipWithNewId, cost time:" + (System.currentTimeMillis() - copyStartTime));

            // The copy starts where this effect's track currently starts, and takes the path and
            // duration of the copied clip.
            long startTime = track.getStartPos();
            MTMediaEffectType mediaEffectType = MTMediaEffectType.PIP;
            MTPipModel pipModel = (MTPipModel) createModel(mediaEffectType, newClip.getPath(), startTime, newClip.getDuration());
            pipModel.setClip(newClip);

            PipEffect newPip = new PipEffect(pipModel);
            // The new effect's track is read straight after construction and is checked before any
            // use.
            MTITrack newTrack = newPip.track;
            newPip.initKeyFrameBusiness();
            boolean successAttach = false;
            if (MathUtils.isValidTrack(newTrack) && pipModel.getClip() != null) {
                newPip.markLayerVertex();
                successAttach = true;
            }

            if (successAttach) {
                newPip.effectType = mediaEffectType;
                // This replaces the id set just after the copy, so the clip now carries the same
                // special id as its new model.
                pipModel.getClip().setSpecialId(pipModel.getSpecialId());

                // The model's start time is written to the new track and back to the new model, so
                // both agree before the clip times are trimmed.
                long modelStartTime = pipModel.getStartTime();
                if (newPip.isTrackValid()) {
                    newPip.track.setStartPos(modelStartTime);
                } else {
                    AppLogger.error("MTBaseEffect", "cannot setStartTime, track is not valid");
                }
                MTBaseEffectModel newModel = newPip.model;
                if (newModel != null) {
                    ((MTPipModel) newModel).setStartTime(modelStartTime);
                }

                // While the player is locked, any speed mode other than NONE is cleared back to
                // speed 1.0, and the track is edit-locked before the file start and duration are
                // rewritten below.
                newPip.getPlayer().lock();
                if (newPip.isTrackValid()) {
                    if (((MTPipModel) newPip.model).getClip() instanceof MTSpeedMediaClip
                            && ((MTSpeedMediaClip) ((MTPipModel) newPip.model).getClip()).getSpeedMode()
                            != MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_NONE) {
                        newPip.track.clearSpeedEffect();
                        newPip.track.setSpeed(1.0F);
                    }
                    newPip.track.setEditLocked(true);
                }
                newPip.getPlayer().unlock();

                // Clamps the clip to its file. For example start -200 and end 12000 with a file
                // duration of 10000 become start 0 and end 10000, so the track gets file start 0
                // and duration 10000.
                long clipStartTime = pipModel.getClip().getStartTime();
                long clipEndTime = pipModel.getClip().getEndTime();
                if (newPip.isTrackValid()) {
                    if (clipStartTime < 0L) {
                        clipStartTime = 0L;
                    }
                    MTSingleMediaClip newPipClip = ((MTPipModel) newPip.model).getClip();
                    if (clipEndTime > newPipClip.getFileDuration()) {
                        clipEndTime = newPipClip.getFileDuration();
                    }
                    newPipClip.setStartTime(clipStartTime);
                    newPipClip.setEndTime(clipEndTime);
                    newPip.track.setFileStartTime(clipStartTime);
                    newPip.track.setDuration(clipEndTime - clipStartTime);
                }

                // Speed is reapplied only for speed clips, and the edit lock taken above is
                // released in the same locked section.
                newPip.getPlayer().lock();
                if (newPip.isTrackValid()) {
                    if (((MTPipModel) newPip.model).getClip() instanceof MTSpeedMediaClip) {
                        newPip.applySpeed();
                    }
                    newPip.track.setEditLocked(false);
                }
                newPip.getPlayer().unlock();

                // Pushes flip, rotation, center, scale, audio, deformation and the other clip
                // settings onto the new track before the copy is returned.
                newPip.syncFromModel();
                return newPip;
            }
        } else {
            AppLogger.warn("MTPipEffect", "cannot clone pip effect, is not valid");
            return null;
        }
        return null;
    }

    @Override
    public final BaseEffect copy() {
        // Delegates to clone, so it returns null in the same cases.
        return clone();
    }

    @Override
    public final MTITrack createTrack(MTBaseEffectModel model) {
        MTPipModel pipModel = (MTPipModel) model;
        Reference reference = EditorManager.getInstance().getEditorRef();
        ((ClipUpdater) reference.get()).ensureInitialized();
        String message;
        if (pipModel.getClip() == null) {
            message = "cannot create pip effect, clip is null:";
        } else {
            MTSingleMediaClip clip = pipModel.getClip();
            MTEditHelper clipUpdater = new MTEditHelper();
            clipUpdater.fillClipInfo(clip);
            ScreenSize screenSize = ((ClipUpdater) reference.get()).resourceConfig;
            if (screenSize != null) {
                return clipUpdater.createTrack(clip, screenSize);
            }
            message = "cannot create pip effect, mtmvinfo is null:";
        }
        AppLogger.warn("MTPipEffect", message);
        return null;
    }

    @Override
    public final KeyFrameForEffectBusiness createKeyFrameBusiness() {
        // The key-frame business keeps a reference back to this effect.
        KeyFrameForEffectBusiness keyFrameForEffectBusiness = new com.renvozo.library.mtmediakit.effect.keyframe.PipEffectKeyFrameBusiness();
        keyFrameForEffectBusiness.effect = this;
        return keyFrameForEffectBusiness;
    }

    public PipEffect(MTPipModel model) {
        // The base class gets the model, a null second argument, a fresh MTRangeConfig and the
        // name of the PIP effect type.
        super(model, null, new MTRangeConfig(), MTMediaEffectType.PIP.name());
    }

    /**
     * Returns the clip, or null when the track is not valid.
     */
    public final MTSingleMediaClip getClip() {
        if (!isTrackValid()) {
            return null;
        }
        return ((MTPipModel)model).getClip();
    }


    /**
     *
     * @return track id
     */
    @Override
    public final int getTrackId() {
        return super.getTrackId();
    }


    @Override
    public final boolean isTrackValid() {
        // Short-circuit order matters: the model is cast only after its null check, and the base
        // track check runs last.
        return model != null &&
               ((MTPipModel) model).getClip() != null &&
               getEditor() != null &&
               getPlayer() != null &&
               super.isTrackValid();
    }

    @Override
    public final void onTrackAttached(ScreenSize screenSize, MTITrack track, int trackId) {
        ((MTPipModel) model).getClip().refreshClipModel(screenSize, track);
    }

    @Override
    public final void setCenter(float xRatio, float yRatio) {
        if (!isTrackValid()) {
            return;
        }
        ((MTPipModel) model).getClip().setCenterY(yRatio);
        ((MTPipModel) model).getClip().setCenterX(xRatio);

        ScreenSize screenSize = getEditor().resourceConfig;
        long width = screenSize.width;
        long height = screenSize.height;
        long centerX = (long) (((MTPipModel) model).getClip().getCenterX() * width);
        long centerY = (long) (((MTPipModel) model).getClip().getCenterY() * height);
        track.setCenter(centerX, centerY);
    }

    /**
     * Apply speed, set speed of track
     */
    public final boolean applySpeed() {
        if (!isTrackValid()) {
            return false;
        }
        // The cast needs a speed clip; the callers in this file check for MTSpeedMediaClip before
        // calling.
        final MTSpeedMediaClip videoClip = (MTSpeedMediaClip) (((MTPipModel) model).getClip());
        final MTITrack videoTrack = track;

        switch (videoClip.getSpeedMode()) {
            // The track is reset to speed 1 before the duration is set to the clip span, and the
            // standard speed is applied only after that.
            case MT_MEDIA_CLIP_SPEED_MODE_STANDARD:
                videoTrack.clearSpeedEffect();
                videoTrack.setSpeed(1);
                videoTrack.setDuration(videoClip.getEndTime() - videoClip.getStartTime());
                videoTrack.setSpeed(videoClip.getStandardSpeedValue());
                break;
            case MT_MEDIA_CLIP_SPEED_MODE_CURVE:
                // Curve times are fractions of the clip span, and each neighbouring pair of points
                // forms one speed segment. The speed list needs at least as many entries as the
                // time list.
                List<Float> xList = videoClip.getCurveSpeedTimes();
                List<Float> sList = videoClip.getCurveSpeedValues();
                int audioScalemode = videoClip.getAudioTimescaleMode();

                videoTrack.clearSpeedEffect();
                videoTrack.setSpeed(1);
                long diff = videoClip.getEndTime() - videoClip.getStartTime();
                // Fewer than two time points add no segments. With span 10000, clip start 2000,
                // times [0, 0.5, 1] and speeds [1, 2, 1], the segments are 2000–7000 at speed 1→2
                // and 7000–12000 at speed 2→1.
                for (int i = 0; i < xList.size() - 1; i++) {
                    long startPosition = (long) (xList.get(i) * (float) diff);
                    long duration = (long) (xList.get(i + 1) * (float) diff) - startPosition;
                    startPosition += videoClip.getStartTime();
                    float startSpeed = sList.get(i);
                    float endSpeed = sList.get(i + 1);

                    long result = videoTrack.addSpeedEffect(new com.renvozo.library.mtmediakit.model.MTCurveSpeedRangeModel(startPosition, startPosition + duration, startSpeed, endSpeed, audioScalemode));
                    // A negative result logs the segment and stops the loop; segments added before
                    // it stay on the track, and the method still returns true.
                    if (result < 0) {
                        AppLogger.error("MTPipEffect", new StringBuilder("curve success").append(startPosition).append(",").append(duration).append(",").append(startSpeed).append(",").append(endSpeed).toString());
                        break;
                    }
                }
                break;
            // Any other speed mode leaves the track as it is, and the method still returns true.
            default:
                break;
        }
        return true;
    }

    @Override
    public final boolean release() {
        // The track id is read before super.release() so that the log can still report it; -1
        // stays when the effect was not valid.
        int currentTrackId = -1;
        boolean isTrackValid = isTrackValid();
        if (isTrackValid) {
            currentTrackId = track.getTrackID();
        }
        boolean release = super.release();
        AppLogger.info("MTPipEffect", new StringBuilder("release PIP, ").append(isTrackValid ? (Object) Integer.valueOf(currentTrackId) : "not valid").toString());
        return release;
    }

    @Override
    public final void syncFromModel() {
        MTMediaTimelineUpdateItem updateItem = MTMediaTimelineUpdateItem.ALL;
        // The base class syncs first. The lock below is taken only after the validity check, and
        // nothing between the lock and the final unlock returns early.
        super.syncFromModel();

        if (!isTrackValid()) {
            AppLogger.warn("MTPipEffect", "cannot invalidate, track is not valid");
            return;
        }
        getPlayer().lock();
        if (((MTPipModel) model).getClip() instanceof MTSpeedMediaClip) {
            applySpeed();
        }

        if (isTrackValid()) {
            // Maps the two flip flags to one value: neither gives NONE, horizontal only gives
            // HORIZONTAL, vertical only gives VERTICAL, both give VERTICAL_HORIZONTAL. The ordinal
            // is what the track receives, so it depends on the enum's order.
            MTMediaClipFlipType flip = MTMediaClipFlipType.FLIP_NONE;
            if (((MTPipModel) model).getClip().isHorizontalFlipped() &&
                    !((MTPipModel) model).getClip().isVerticalFlipped()) {
                flip = MTMediaClipFlipType.FLIP_HORIZONTAL;
            } else if (!((MTPipModel) model).getClip().isHorizontalFlipped() &&
                    ((MTPipModel) model).getClip().isVerticalFlipped()) {
                flip = MTMediaClipFlipType.FLIP_VERTICAL;
            } else if (((MTPipModel) model).getClip().isHorizontalFlipped() &&
                    ((MTPipModel) model).getClip().isVerticalFlipped()) {
                flip = MTMediaClipFlipType.FLIP_VERTICAL_HORIZONTAL;
            }
            track.setFlip(flip.ordinal());
        }

        if (isTrackValid()) {
            float angle = ((MTPipModel) model).getClip().getMVRotation();
            track.setRotateAngle(angle);
        }

        if (isTrackValid()) {
            // setCenter writes the same ratios back to the clip and converts them to pixels on the
            // track.
            setCenter(((MTPipModel) model).getClip().getCenterX(),
                    ((MTPipModel) model).getClip().getCenterY());
        }

        if (isTrackValid()) {
            float scaleX = ((MTPipModel) model).getClip().getScaleX();
            float scaleY = ((MTPipModel) model).getClip().getScaleY();
            track.setScale(scaleX, scaleY);
        }

        // Only video clips get audio settings. The volume array is cleared, and then a single
        // volume is set at time 0 before the fade-out duration.
        if (((MTPipModel) model).getClip().getType() ==
                MTMediaClipType.TYPE_VIDEO && isTrackValid()) {
            MTVideoClip videoClip = (MTVideoClip) (((MTPipModel) model).getClip());
            // audio
            track.setAudioTimescaleMode(videoClip.getAudioTimescaleMode());
            MusicValue musicValue = videoClip.getOriMusics();
            track.cleanVolumeArray();
            track.setVolumeAtTime(musicValue.getVolumn(), 0);
            track.setAudioFadeOutDuration(musicValue.getAudioFadeOutDuration());
        }
        // When checkDeformationMatrixChange reports no change, deformation is reset and the track
        // returns to the clip's plain size. Otherwise the full deformation state below is applied.
        if (!((MTPipModel) model).getClip().checkDeformationMatrixChange()) {
            ((MTPipModel) model).getClip().initDeformation();
            if (isTrackValid()) {
                MTIMediaTrack layerTrack = (MTIMediaTrack) track;
                MTSpeedMediaClip pipClip = (MTSpeedMediaClip) (((MTPipModel) model).getClip());
                layerTrack.enableDeformation(false);
                layerTrack.setWidthAndHeight(pipClip.getWidth(),
                        pipClip.getHeight());
            }
        } else {
            if (isTrackValid()) {
                MTIMediaTrack layerTrack = (MTIMediaTrack) track;
                layerTrack.enableDeformation(true);
                // Real scissor stays off while deformation is being configured and is turned back
                // on at the end of this branch. The scissor ratio set here from the track size is
                // replaced further down.
                layerTrack.enableRealScissor(false);
                MTSpeedMediaClip pipClip = (MTSpeedMediaClip) (((MTPipModel) model).getClip());
                pipClip.setScissorRatio(layerTrack.getWidth() /
                        layerTrack.getHeight());
            }
            if (isTrackValid()) {
                MTSpeedMediaClip pipClip = (MTSpeedMediaClip) (((MTPipModel) model).getClip());
                MTIMediaTrack layerTrack = (MTIMediaTrack) track;
                float sizeWidth = pipClip.getDeformationSizeWidth();
                float sizeHeight = pipClip.getDeformationSizeHeight();
                // A width of -1 marks a size that was never set, so the call is skipped with a
                // warning. Only the width is checked.
                if (sizeWidth == -1) {
                    AppLogger.warn("MTPipEffect",
                            "cannot changeDeformationSize, set size first");
                } else {
                    layerTrack.setDeformationSize(sizeWidth, sizeHeight);
                }
            }
            if (isTrackValid()) {
                MTSpeedMediaClip pipClip = (MTSpeedMediaClip) (((MTPipModel) model).getClip());
                MTIMediaTrack layerTrack = (MTIMediaTrack) track;
                float viewportWidth;
                float viewportHeight;
                viewportWidth = pipClip.getDeformationViewportWidth();
                viewportHeight = pipClip.getDeformationViewportHeight();
                // Same rule as for the size: a viewport width of -1 skips the call.
                if (viewportWidth == -1) {
                    AppLogger.warn("MTPipEffect",
                            "cannot changeDeformationViewport, set viewport first");
                } else {
                    layerTrack.setDeformationViewport(viewportWidth, viewportHeight);
                }
            }
            if (isTrackValid()) {
                MTSpeedMediaClip pipClip = (MTSpeedMediaClip) (((MTPipModel) model).getClip());
                MTIMediaTrack layerTrack = (MTIMediaTrack) track;
                float scissorLeft = pipClip.getDeformationScissor().left;
                float scissorTop = pipClip.getDeformationScissor().top;
                float scissorWidth = pipClip.getDeformationScissor().width();
                float scissorHeight = pipClip.getDeformationScissor().height();

                layerTrack.setDeformationScissor(scissorLeft, scissorTop,
                        scissorWidth, scissorHeight);
                // Ratio = (scissor width × viewport width) / (scissor height × viewport height).
                // For example scissor 0.5 × 0.5 with a 1080×1920 viewport gives 540 / 960 =
                // 0.5625.
                pipClip.setScissorRatio((scissorWidth * pipClip
                        .getDeformationViewportWidth())
                        / (scissorHeight * pipClip
                        .getDeformationViewportHeight()));
            }
            if (isTrackValid()) {
                MTSpeedMediaClip pipClip = (MTSpeedMediaClip) (((MTPipModel) model).getClip());
                MTIMediaTrack layerTrack = (MTIMediaTrack) track;
                Matrix4f matrixT = pipClip.getDeformationMatrix();
                if (matrixT != null) {
                    layerTrack.setAdditionalMatrix(matrixT);
                }
            }
            if (isTrackValid()) {
                MTSpeedMediaClip pipClip = (MTSpeedMediaClip) (((MTPipModel) model).getClip());
                MTIMediaTrack layerTrack = (MTIMediaTrack) track;
                float verticalShape = pipClip.getDeformationVerticalShape();
                float horizontalShape = pipClip.getDeformationHorizontalShape();
                float centerShape = pipClip.getDeformationCenterShape();
                // Shape slots are fixed by index: 0 horizontal, 1 vertical, 2 center.
                layerTrack.setDeformationShape(0, horizontalShape);
                layerTrack.setDeformationShape(1, verticalShape);
                layerTrack.setDeformationShape(2, centerShape);
            }
            if (isTrackValid()) {
                MTSpeedMediaClip pipClip = (MTSpeedMediaClip) (((MTPipModel) model).getClip());
                MTIMediaTrack layerTrack = (MTIMediaTrack) track;
                int order = pipClip.getDeformationZOrder();
                layerTrack.setDeformaionZOrder(order);
            }

            if (isTrackValid()) {
                // Fits the show size to the scissor ratio. Above 1, the height becomes width /
                // ratio, and if that exceeds the clip height both sides shrink by the same factor.
                // For 1920×1080 at ratio 1.5, the height 1280 exceeds 1080, so the show size
                // becomes 1620×1080.
                float scissorRatio = 0;
                scissorRatio = ((MTSpeedMediaClip) (((MTPipModel) model)
                        .getClip()))
                        .getScissorRatio();
                if (isTrackValid()) {
                    MTSpeedMediaClip pipClip = (MTSpeedMediaClip) (((MTPipModel) model).getClip());
                    MTITrack layerTrack = (MTIMediaTrack) track;
                    float watermarkWidth = pipClip.getWidth();
                    float watermarkHeight = pipClip.getHeight();
                    if (scissorRatio > 1.f) {
                        float newWidth = watermarkWidth / scissorRatio;
                        float newWidth2PicRatio = newWidth / watermarkHeight;
                        if (newWidth2PicRatio > 1.f) {
                            newWidth /= newWidth2PicRatio;
                            watermarkWidth /= newWidth2PicRatio;
                        }
                        pipClip.setShowWidthAndHeight(watermarkWidth,
                                newWidth);
                    } else {
                        // At ratio 1 or below, the width becomes height × ratio and is capped at
                        // the clip width in the same way. A 1080×1920 clip at 0.5625 keeps a show
                        // size of 1080×1920.
                        float newHeight = watermarkHeight * scissorRatio;
                        float newHeight2PicRatio = newHeight / watermarkWidth;
                        if (newHeight2PicRatio > 1.f) {
                            newHeight /= newHeight2PicRatio;
                            watermarkHeight /= newHeight2PicRatio;
                        }
                        pipClip.setShowWidthAndHeight(newHeight, watermarkHeight);
                    }
                    // The show size is cut to whole numbers before it is set on the track.
                    layerTrack.setWidthAndHeight(
                            (int) pipClip.getShowWidth(),
                            (int) pipClip.getShowHeight());
                }

            }
            if (isTrackValid()) {
                MTIMediaTrack layerTrack = (MTIMediaTrack) track;
                layerTrack.enableRealScissor(true);
            }
        }

        if (isTrackValid()) {
            MTSingleMediaClip clip = ((MTPipModel) model).getClip();
            // Stabilization applies only to video clips whose track is an MTMVTrack.
            if (clip.getType() == MTMediaClipType.TYPE_VIDEO && track instanceof MTMVTrack) {
                final MTMVTrack mvTrack = (MTMVTrack) track;
                final MTVideoClip videoClip = (MTVideoClip) clip;
                mvTrack.setStabilizationMode(videoClip.getVideoStabilizationMode(),
                        videoClip.getVideoStabilizationZOrder());
                AppLogger.info("MTPipEffect", "pip changeClipVideoStabilizationMode, " +
                        videoClip.getVideoStabilizationMode());
            }
        }
        // touch event
        if (isTrackValid()) {
            // A null flag is not sent to the track, but it is still written back to the clip.
            String mEventFlag = ((MTPipModel) model).getClip().getTouchEventFlag();
            if (isTrackValid() && mEventFlag != null) {
                track.setTouchEventFlag(mEventFlag);
            }
            getClip().setTouchEventFlag(mEventFlag);
            if (model != null) {
                ((MTPipModel) model).getClip().setTouchEventFlag(mEventFlag);
            }
        }

        if (isTrackValid()) {
            track.setRepeat(((MTPipModel) model).getClip().isRepeatPlay());
        }

        // Releases the lock taken after the base sync; every path through the method reaches this
        // line unless an exception is thrown.
        getPlayer().unlock();
    }

    /**
     * Reset pip key frames; the effect's own track is used, not the given one.
     */
    @Override
    public final void refreshKeyFrames(MTITrack pipTrack) {
        // Does nothing when the effect is not valid.
        if (!isTrackValid()) {
            return;
        }
        ScreenSize screenSize = getEditor().resourceConfig;
        keyFrameBusiness.refreshModels(track);
    }

    @Override
    public final <T extends MTBaseEffectModel> T getModel() {
        // The cast is unchecked, so the caller chooses T, and a wrong type fails only where the
        // result is used.
        return (T) model;
    }

    @Override
    public final boolean attachModel(MTBaseEffectModel model) {
        // The base class attaches the model first. The result is true only if the effect is then
        // valid and the model is an MTPipModel.
        super.attachModel(model);
        return isTrackValid() && model instanceof MTPipModel;
    }

}
