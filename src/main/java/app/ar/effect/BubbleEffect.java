/*
 * Pushes the position, transform, touch, tracking and animation settings of a bubble model onto a
 * render track, and mirrors each value into the effect's own model. Most setters follow one
 * pattern: they write to the track only when isTrackValid() holds (and, for tracking calls, when
 * the track is an MTARITrack), then record the value on the model so it is kept even without a
 * track. trackApplied turns true once applyBubbleModel has pushed the base transform. From then
 * on, getCenter reads the track and onTrackAttached copies the track's position back into the
 * model. AnimationController drives in, out, mid and loop actions on a dedicated attribs track or
 * on the main track, and release frees the dedicated one.
 */
package app.ar.effect;

import android.graphics.PointF;
import android.text.TextUtils;

import com.renvozo.library.mtmediakit.ar.model.MTARBubbleModel;
import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTDetectionTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARAttribsTrack;
import com.renvozo.mvar.MTARITrack;
import app.log.AppLogger;
import app.player.ScreenSize;

/*
 * 气泡类特效：把气泡 model 的数据应用到 track 上
 */
public abstract class BubbleEffect<T extends MTITrack, M extends MTARBubbleModel> extends ArBaseEffect<T, M> {
    
    /**
     * Gates the whole tracking step of applyBubbleModel; while it is false, the face and material
     * tracking settings of the incoming model are ignored.
     */
    public boolean tracingEnabled = false;
    /**
     * False until applyBubbleModel has pushed the base transform. getCenter returns the model's
     * center before that and the track's center after, and onTrackAttached syncs positions only
     * once it is true.
     */
    public boolean trackApplied = false;
    
    public BubbleEffect(M model) {
        super(model, null);
    }
    
    /**
     * Copies the incoming model's settings in a fixed order: touch flags, base transform and
     * alpha, touch limit mode, then tracking. The incoming model may be this.model itself, as
     * StickerEffect.attachModel passes it; the values then stay the same on the model but still
     * reach the track.
     */
    public void applyBubbleModel(MTARBubbleModel model) {
        
        // 1. 应用 touch event flag
        String eventFlag = model.getTouchEventFlag();
        // A null flag is not sent to the track, but the next line still writes it to the model and
        // replaces any previous flag.
        if (isTrackValid() && eventFlag != null) {
            track.setTouchEventFlag(eventFlag);
        }
        this.model.setTouchEventFlag(eventFlag);
        
        
        // 2. 应用 RotateAndScaleMark
        int angle = model.getRotateAndScaleMark();
        if (isTrackValid()) {
            track.setLayerVertexRotateScaleFlags(angle);
        }
        this.model.setRotateAndScaleMark(angle);
        
        
        // 3. 应用 基础数据
        setKeyframeCenter(model.getCenterX(), model.getCenterY());
        final int flip = model.getFlip();
        // Here the model's flip is updated only together with the track, so without a valid track
        // the model keeps its previous flip.
        if (isTrackValid()) {
            this.model.setFlip(flip);
            track.setFlip(flip);
        }
        setRotateAngle(model.getRotateAngle());
        setScaleWithKeyframe(model.getScaleX(), model.getScaleY());
        setAlpha(model.getAlpha());
        
        
        // Set after the transform, so from now on getCenter reports the track's center rather than
        // the model's stored one.
        trackApplied = true;
        
        setTouchLimitMode(model.getTouchEventLimitMode());
        
        
        // 4. 应用 追踪
        if (tracingEnabled) {
            if (model.isApplyFaceTracing()) {
                // Material detection is switched off before face tracing is switched on, and the
                // material branch does the reverse, so this method never leaves both modes on.
                setMaterialDetect(false);
                setFaceTracing(true);
                
                final long faceId = model.getFaceTracingId();
                if (isTrackValid() && track instanceof MTARITrack) {
                    ((MTARITrack) track).setFaceTracingId(faceId);
                }
                this.model.setFaceTracingId(faceId);
                
                
                setOffsetPosition(model.getOffsetPosition());
                
                // Unlike the face id, this hidden flag reaches the model only together with an
                // MTARITrack.
                final boolean applyNeedHidden = model.isApplyFaceTrackingNeedHidden();
                if (isTrackValid() && track instanceof MTARITrack) {
                    ((MTARITrack) track).setApplyFaceTrackingNeedHidden(applyNeedHidden);
                    this.model.setApplyFaceTrackingNeedHidden(applyNeedHidden);
                }
            } else if (model.isApplyMaterialDetectData() && !TextUtils.isEmpty(model.getMtMaterialTracingDataJsonPath())) {
                // 开启素材识别
                setMaterialDetect(true);
                setFaceTracing(false);
                
                // The JSON path is sent to the track but is not stored on the model here.
                final String jsonPath = model.getMtMaterialTracingDataJsonPath();
                if (isTrackValid() && track instanceof MTARITrack) {
                    ((MTARITrack) track).setMaterialTracingDataJsonPath(jsonPath);
                }
                
                
                setOffsetPosition(model.getOffsetPosition());
                
                final boolean applyNeedHidden = model.isApplyMaterialTrackingNeedHidden();
                if (isTrackValid() && track instanceof MTARITrack) {
                    ((MTARITrack) track).setApplyMaterialTrackingNeedHidden(applyNeedHidden);
                    this.model.setApplyMaterialTrackingNeedHidden(applyNeedHidden);
                }
            }
            
        }
        
    }
    
    /**
     * Enabling binds the editor's face detection track before turning the flag on; disabling only
     * clears the flag and unbinds nothing. Either way, the model's bubble position is refreshed
     * from the current track before the flag is recorded.
     */
    public final void setFaceTracing(boolean apply) {
        if (isTrackValid()) {
            if (track instanceof MTARITrack) {
                
                if (apply) {
                    MTDetectionTrack detectTrack = editorRef.get().faceDetectFeature.detectionTrack;
                    ((MTARITrack) track).bindDetect(detectTrack);
                }
                
                ((MTARITrack) track).setApplyFaceTracing(apply);
            }
        }
        
        model.setBubblePositionByTrack(track);
        model.setApplyFaceTracing(apply);
    }
    
    
    // **************
    // region animation
    
    
    public AnimationController animation;
    
    /**
     * Returns null while the track is invalid. Otherwise it lazily creates one controller and
     * keeps returning that same instance from the field.
     */
    public AnimationController getAnimation() {
        
        if (!isTrackValid()) return null;
        
        if (animation == null) {
            animation = new AnimationController();
        }
        return animation;
    }
    
    /**
     * Each setter checks isAvailable, writes the value into the model's slot for the given place,
     * then applies it to that place's action on the attribs track.
     */
    public final class AnimationController {
        public MTARAttribsTrack animationTrack;
        /**
         * Starts true; setAnimationPath sets it false once a place is given explicitly.
         */
        public boolean autoPlace = true;
        public MTARAnimationPlace place;
    
        
        /**
         * Prefers the dedicated track. The cast of the main track holds only after isAvailable has
         * been checked, as each method here does first.
         */
        public final MTARAttribsTrack getAttribsTrack() {
            return animationTrack != null ? animationTrack : (MTARAttribsTrack) track;
        }
        
        /**
         * Needs an attribs track to act on and a valid main track; a dedicated track alone is not
         * enough.
         */
        public final boolean isAvailable() {
            return (animationTrack != null || track instanceof MTARAttribsTrack) && isTrackValid();
        }
        
        /**
         * Clears the model's slot for the place, then removes the place's action from the track
         * and returns the track's result. When unavailable, it returns false and changes nothing.
         */
        public final boolean clearAnimation(MTARAnimationPlace place) {
            if (!isAvailable()) return false;
            
            switch (place) {
                case PLACE_IN:
                    model.clearInPlaceAnimation();
                    break;
                case PLACE_OUT:
                    model.clearOutPlaceAnimation();
                    break;
                case PLACE_MID:
                    model.clearMidPlaceAnimation();
                    break;
                case PLACE_LOOP:
                    model.clearLoopPlaceAnimation();
                    break;
                default:
                    break;
            }
            return getAttribsTrack().removeAction(place.getAction());
        }
        
        public final void setBlendMode(int blendMode) {
            if (!isAvailable()) return;
            
            getAttribsTrack().setBlendAttrib(blendMode);
            model.setBlendMode(blendMode);
        }
        
        
        /**
         * Stores the path in the model slot, then immediately runs that place's action with the
         * path on the track.
         */
        public final void setAnimationPath(MTARAnimationPlace place, String configPath) {
            if (!isAvailable()) return;
            switch (place) {
                case PLACE_IN:
                    model.getInPlaceAnimation().setConfigPath(configPath);
                    break;
                case PLACE_OUT:
                    model.getOutPlaceAnimation().setConfigPath(configPath);
                    break;
                case PLACE_MID:
                    model.getMidPlaceAnimation().setConfigPath(configPath);
                    break;
                case PLACE_LOOP:
                    model.getLoopPlaceAnimation().setConfigPath(configPath);
                    break;
                default:
                    break;
            }
            // 运行时指定触发位置
            autoPlace = false;
            getAttribsTrack().runAction(place.getAction(), configPath);
            
        }
        
        
        /**
         * Rewrites the place's action with start 0 and the new duration, reading the current speed
         * back from the track so the speed is kept.
         */
        public final void setAnimationDuration(MTARAnimationPlace place, long duration) {
            if (!isAvailable()) return;
            
            switch (place) {
                case PLACE_IN:
                    model.getInPlaceAnimation().setDuration(duration);
                    break;
                case PLACE_OUT:
                    model.getOutPlaceAnimation().setDuration(duration);
                    break;
                case PLACE_MID:
                    model.getMidPlaceAnimation().setDuration(duration);
                    break;
                case PLACE_LOOP:
                    model.getLoopPlaceAnimation().setDuration(duration);
                    break;
                default:
                    break;
            }
            // 运行时更换动画的时间
            getAttribsTrack().updateAction(place.getAction(),
                                    0,
                                    duration,
                                    getAttribsTrack().getActionSpeed(place.getAction()));
            
        }
        
        
        /**
         * Mirrors setAnimationDuration: the duration is read back from the track and kept. For
         * example, after setAnimationDuration(PLACE_IN, 500), a later setAnimationSpeed(PLACE_IN,
         * 2f) updates the action with 0, 500 and 2f.
         */
        public final void setAnimationSpeed(MTARAnimationPlace place, float speed) {
            if (!isAvailable()) return;
            
            switch (place) {
                case PLACE_IN:
                    model.getInPlaceAnimation().setSpeed(speed);
                    break;
                case PLACE_OUT:
                    model.getOutPlaceAnimation().setSpeed(speed);
                    break;
                case PLACE_MID:
                    model.getMidPlaceAnimation().setSpeed(speed);
                    break;
                case PLACE_LOOP:
                    model.getLoopPlaceAnimation().setSpeed(speed);
                    break;
                default:
                    break;
            }
            // 修改 动画 播放速度
            getAttribsTrack().updateAction(place.getAction(),
                                    0,
                                    getAttribsTrack().getActionDuration(place.getAction()),
                                    speed);
        }
        
    }
    
    // endregion
    // **************
    
    
    @Override
    public <T extends MTBaseEffectModel> T getModel() {
        // Logs and returns null when there is no valid track or no model; otherwise
        // fillDataToModel refreshes this.model from the track before it is returned.
        if (!isTrackValid() || model == null) {
            AppLogger.warn("MTARBubbleEffect", "cannot extractChangeDataToModel, " + model);
            return null;
        }
        
        fillDataToModel(this.model);
        
        // This is an unchecked cast, so a caller asking for the wrong T gets a ClassCastException
        // at its own assignment, not here.
        return (T) this.model;
    }
    
    
    public final void setTouchLimitMode(int mode) {
        if (isTrackValid()) {
            track.setTouchEventLimitMode(mode);
        }
        model.setTouchEventLimitMode(mode);
    }
    
    @Override
    public final PointF getCenter() {
        // There are three cases: the model's stored center before applyBubbleModel, the live track
        // center afterwards, and (0, 0) if the track has become invalid after being applied.
        if (!trackApplied) {
            float x = model.getCenterX();
            float y = model.getCenterY();
            return new PointF(x, y);
        } else if (isTrackValid()) {
            float x = track.getCenterX();
            float y = track.getCenterY();
            return new PointF(x, y);
        } else {
            return new PointF(0f, 0f);
        }
    }
    
    @Override
    public final void setAlpha(float value) {
        super.setAlpha(value);
        model.setAlpha(value);
    }
    
    @Override
    public final void onTrackAttached(ScreenSize mvSize, MTITrack track, int changedProperty) {
        if (!isTrackValid()) return;
        
        if (model != null && trackApplied) {
            // 这些属性变化时，同步气泡的位置
            boolean updatePos = false;
            // Only these property codes trigger a position sync; any other code is ignored.
            switch (changedProperty) {
                case 22:
                case 4:
                case 14:
                case 12:
                case 16:
                    updatePos = true;
                    break;
            }
            
            if (updatePos) {
                model.setBubblePositionByTrack(track);
            }
        }
    }
    
    
    @SuppressWarnings("SameParameterValue")
    public final void setOffsetPosition(long offset) {
        if (isTrackValid() && track instanceof MTARITrack) {
            ((MTARITrack) track).setOffsetPosition(offset);
        }
        model.setOffsetPosition(offset);
    }
    
    
    // *************
    //   region Material Detect
    
    
    public final void setMaterialDetect(boolean apply) {
        // Track and model both change only for a valid MTARITrack; otherwise the model's flag also
        // stays as it was.
        if (isTrackValid() && track instanceof MTARITrack) {
            ((MTARITrack) track).setApplyMaterialDetectData(apply);
            model.setApplyMaterialDetectData(apply);
            
            AppLogger.debug("OffScreenRenderProgressTask",
                         "setApplyMaterialDetectData: " + apply);
        }
    }
    
    
    // endregion
    // *************
    
    
    @Override
    public final boolean release() {
        // Frees the dedicated animation track and drops the reference before the base release; the
        // controller object itself stays in the field.
        AnimationController controller = animation;
        if (controller != null && controller.animationTrack != null) {
            controller.animationTrack.release();
            controller.animationTrack = null;
        }
        return super.release();
    }
    
}
