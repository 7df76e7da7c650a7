/*
 * Builds sticker effects of four kinds (frame, AR, customer image and clip) and applies bubble and
 * animation data to them. create makes the model and lets createTrack pick the track class for the
 * kind. Only for a valid track, it then syncs the model from the track, positions the sticker,
 * tags its model families and sets the touch limit mode. attachModel turns tracing on, then
 * applies bubble data at once for clip stickers, defers it through pendingRunnable for frame and
 * customer stickers, or sets up beauty for AR stickers. applyBubbleModel adds a dedicated attribs
 * track and configures the four animation places, and copies are rebuilt through create.
 */
package app.ar.effect;

import android.text.TextUtils;

import app.editor.MTEditHelper;
import app.pip.BaseEffect;
import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBubbleModel;
import com.renvozo.library.mtmediakit.ar.model.MTARStickerModel;
import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.constants.MTARStickerType;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.formula.MTFormulaUtils;
import com.renvozo.mvar.MTARAttribsTrack;
import com.renvozo.mvar.MTARFilterTrack;
import com.renvozo.mvar.MTARFrameTrack;
import app.log.AppLogger;
import ar.beldarex.ArManager;
import app.serialize.MathUtils;

import java.lang.ref.WeakReference;

/*
 * 贴纸 特效
 */
public final class StickerEffect extends BubbleEffect<MTITrack, MTARStickerModel> {
    
    
    // TYPE_FRAME_STICKER | TYPE_AR_STICKER | TYPE_CUSTOMER_STICKER | TYPE_CLIP_STICKER
    public static StickerEffect create(
            MTSingleMediaClip mediaClip, String packageDir,
            long startUs, long durationUs,
            MTARStickerType stickerType,
            float width, float height) {
        
        // Width and height are truncated to int, so 120.9 becomes 120; copies of frame and AR
        // stickers pass 0 for both.
        final MTARStickerModel model = (MTARStickerModel) ArBaseEffect.createModel(MTAREffectType.TYPE_STICKER, packageDir, startUs, durationUs);
        model.setMediaClip(mediaClip);
        model.setStickerType(stickerType);
        model.setWidth((int) width);
        model.setHeight((int) height);
        
        StickerEffect effect = new StickerEffect(model);
        // The track is read right after construction, and its validity is checked below before any
        // setup.
        MTITrack nTrack = effect.track;
        effect.initKeyFrameBusiness();
        
        
        // All setup below runs only for a valid track; otherwise the caller gets null instead of
        // the effect.
        boolean success = MathUtils.isValidTrack(nTrack);
        if (success) {
            // The model's start, duration and track id are resynced from what the track actually
            // holds.
            model.changeBaseAttribute(model.getConfigPath(),
                                      nTrack.getStartPos(), nTrack.getDuration(), nTrack.getTrackID(), effect.arEffectType);
            // AR stickers keep the model's position, and frame stickers take theirs from their own
            // config. The rest are centered in the MV size with no flip, unit scale and no
            // rotation, for example (540, 960) for a 1080 by 1920 size.
            if (model.getStickerType() != MTARStickerType.TYPE_AR_STICKER) {
                // 设置特效 在画面中心
                if (effect.model.getStickerType() == MTARStickerType.TYPE_FRAME_STICKER) {
                    // 帧动画 根据 自身的 配置 定位
                    effect.model.fillStickerModel(effect.configPath);
                } else {
                    effect.model.setCenterX(MTMVConfig.getMVSizeWidth() / 2f);
                    effect.model.setCenterY(MTMVConfig.getMVSizeHeight() / 2f);
                    effect.model.setFlip(0);
                    effect.model.setScaleX(1);
                    effect.model.setScaleY(1);
                    effect.model.setRotateAngle(0);
                }
            }
            // Frame, AR and customer stickers each get their own pair of family codes. Clip
            // stickers get none but are marked applied at once, so getCenter reads the track from
            // the start.
            if (model.getStickerType() == MTARStickerType.TYPE_FRAME_STICKER) {
                nTrack.setModelFamily(MTFormulaUtils.convertMTFormulaFamilyToString(4));
                nTrack.setModelFamilySec(MTFormulaUtils.convertMTFormulaFamilyToString(43));
            } else if (model.getStickerType() == MTARStickerType.TYPE_AR_STICKER) {
                nTrack.setModelFamily(MTFormulaUtils.convertMTFormulaFamilyToString(4));
                nTrack.setModelFamilySec(MTFormulaUtils.convertMTFormulaFamilyToString(44));
                // AR stickers also bind detection and limit their action range to video.
                effect.rangeConfig.configBindDetection(true).configActionRange(MTAREffectActionRange.RANGE_VIDEO);
            } else if (model.getStickerType() == MTARStickerType.TYPE_CUSTOMER_STICKER) {
                nTrack.setModelFamily(MTFormulaUtils.convertMTFormulaFamilyToString(4));
                nTrack.setModelFamilySec(MTFormulaUtils.convertMTFormulaFamilyToString(42));
            } else if (model.getStickerType() == MTARStickerType.TYPE_CLIP_STICKER) {
                effect.trackApplied = true;
            }
            
            effect.markLayerVertex();
            
            // Every created sticker gets the same touch limit mode, written to both track and
            // model.
            effect.setTouchLimitMode(2);
            AppLogger.debug("MTARStickerEffect", "create frame sticker," + model.getStickerType().name() + model + model.getConfigPath());
        }
        return success ? effect : null;
    }
    
    
    @Override
    public final MTITrack createTrack(MTARBaseEffectModel base) {
        MTARStickerModel model = (MTARStickerModel) base;
        MTITrack newTrack = null;
        if (model.getStickerType() == MTARStickerType.TYPE_FRAME_STICKER) {
            newTrack = MTARFrameTrack
                    .create(model.getConfigPath(), model.getStartTime(), model.getDuration());
        } else if (model.getStickerType() == MTARStickerType.TYPE_AR_STICKER) {
            newTrack = MTARFilterTrack
                    .create(model.getConfigPath(), model.getStartTime(), model.getDuration());
        } else if (model.getStickerType() == MTARStickerType.TYPE_CUSTOMER_STICKER) {
            newTrack = MTARFrameTrack
                    .createWithImage(model.getConfigPath(), model.getWidth(), model.getHeight(),
                                     model.getStartTime(), model.getDuration());
        } else if (model.getStickerType() == MTARStickerType.TYPE_CLIP_STICKER) {
            WeakReference<Object> reference = ArManager.getInstance().effectEditor != null ? new WeakReference<>(ArManager.getInstance().effectEditor) : null;
            if (reference == null) return null;
            newTrack = ((MTEditHelper) reference.get())
                    .createTrack(model.getMediaClip(), getEditor().resourceConfig);
            // The editor call takes only the clip and the resource config, so start and duration
            // are copied from the model afterwards.
            newTrack.setStartPos(model.getStartTime());
            newTrack.setDuration(model.getDuration());
        }
        newTrack.setRepeat(true);
        return newTrack;
    }
    
    
    public StickerEffect(MTARStickerModel model) {
        super(model);
    }
    
    
    @Override
    public final void applyBubbleModel(MTARBubbleModel model) {
        super.applyBubbleModel(model);
        
        if (this.model.getStickerType() == MTARStickerType.TYPE_CLIP_STICKER &&
                TextUtils.isEmpty(model.getAnimationConfigPath())) {
            return;
        }
        
        final AnimationController controller = getAnimation();
        this.animation = controller;
        // 1. config path：需要时创建 动画 track，绑定到当前 track 并加入时间线
        this.model.setAnimationConfigPath(model.getAnimationConfigPath());
        // The dedicated attribs track is created only once, spanning the main track's start and
        // duration, bound to that track and added to the timeline as a mix track. Later calls
        // reuse it even if the config path changes.
        if (!TextUtils.isEmpty(this.model.getAnimationConfigPath()) && controller.animationTrack == null) {
            controller.animationTrack = MTARAttribsTrack.create(this.model.getAnimationConfigPath(),
                                                        track.getStartPos(), track.getDuration());
            controller.animationTrack.bind(track, 5);
            editorRef.get().getTimeline().addMixTrack(controller.animationTrack);
        }
        
        // 2. blendMode
        controller.setBlendMode(model.getBlendMode());
        
        // 3. 动画 触发点
        if (model.getInPlaceAnimation() != null && !TextUtils.isEmpty(model.getInPlaceAnimation().getConfigPath())) {
            // For each place, the path is set first, which runs the action, and then duration and
            // speed update that action. A place whose slot is missing or has an empty path is
            // cleared from both model and track instead.
            controller.setAnimationPath(MTARAnimationPlace.PLACE_IN, model.getInPlaceAnimation().getConfigPath());
            controller.setAnimationDuration(MTARAnimationPlace.PLACE_IN, model.getInPlaceAnimation().getDuration());
            controller.setAnimationSpeed(MTARAnimationPlace.PLACE_IN, model.getInPlaceAnimation().getSpeed());
        } else {
            controller.clearAnimation(MTARAnimationPlace.PLACE_IN);
        }
        if (model.getMidPlaceAnimation() != null && !TextUtils.isEmpty(model.getMidPlaceAnimation().getConfigPath())) {
            controller.setAnimationPath(MTARAnimationPlace.PLACE_MID, model.getMidPlaceAnimation().getConfigPath());
            controller.setAnimationDuration(MTARAnimationPlace.PLACE_MID, model.getMidPlaceAnimation().getDuration());
            controller.setAnimationSpeed(MTARAnimationPlace.PLACE_MID, model.getMidPlaceAnimation().getSpeed());
        } else {
            controller.clearAnimation(MTARAnimationPlace.PLACE_MID);
        }
        if (model.getOutPlaceAnimation() != null && !TextUtils.isEmpty(model.getOutPlaceAnimation().getConfigPath())) {
            controller.setAnimationPath(MTARAnimationPlace.PLACE_OUT, model.getOutPlaceAnimation().getConfigPath());
            controller.setAnimationDuration(MTARAnimationPlace.PLACE_OUT, model.getOutPlaceAnimation().getDuration());
            controller.setAnimationSpeed(MTARAnimationPlace.PLACE_OUT, model.getOutPlaceAnimation().getSpeed());
        } else {
            controller.clearAnimation(MTARAnimationPlace.PLACE_OUT);
        }
        if (model.getLoopPlaceAnimation() != null && !TextUtils.isEmpty(model.getLoopPlaceAnimation().getConfigPath())) {
            controller.setAnimationPath(MTARAnimationPlace.PLACE_LOOP, model.getLoopPlaceAnimation().getConfigPath());
            controller.setAnimationDuration(MTARAnimationPlace.PLACE_LOOP, model.getLoopPlaceAnimation().getDuration());
            controller.setAnimationSpeed(MTARAnimationPlace.PLACE_LOOP, model.getLoopPlaceAnimation().getSpeed());
        } else {
            controller.clearAnimation(MTARAnimationPlace.PLACE_LOOP);
        }
        
    }
    
    @Override
    public final synchronized AnimationController getAnimation() {
        if (animation == null) super.getAnimation();
        return animation;
    }
    
    @Override
    public final StickerEffect createCopy() {
        StickerEffect copy = null;
        
        if (!isTrackValid()) return null;
        if (model.getStickerType() == MTARStickerType.TYPE_FRAME_STICKER) {
            // 帧动画在添加的时候 已经 获取 配置 定位数据，并进行填充了
            copy = create(null,
                          model.getConfigPath(), model.getStartTime(), model.getDuration(),
                          MTARStickerType.TYPE_FRAME_STICKER, 0, 0);
        } else if (model.getStickerType() == MTARStickerType.TYPE_AR_STICKER) {
            copy = create(null,
                          model.getConfigPath(),
                          model.getStartTime(), model.getDuration(),
                          MTARStickerType.TYPE_AR_STICKER, 0, 0);
        } else if (model.getStickerType() == MTARStickerType.TYPE_CUSTOMER_STICKER) {
            // 客户贴纸的 ConfigPath 为文件路径
            copy = copy = create(null,
                                 model.getConfigPath(),
                                 model.getStartTime(), model.getDuration(),
                                 MTARStickerType.TYPE_CUSTOMER_STICKER,
                                 model.getWidth(), model.getHeight()
            );
        } else if (model.getStickerType() == MTARStickerType.TYPE_CLIP_STICKER) {
            copy = copy = create(model.getMediaClip(),
                                 "",
                                 model.getStartTime(), model.getDuration(),
                                 MTARStickerType.TYPE_CLIP_STICKER,
                                 0, 0
            );
        }
        // Stays null when the sticker type matches none of the four kinds.
        return copy;
    }
    
    
    @Override
    public final <T extends MTBaseEffectModel> T getModel() {
        if (!isTrackValid() || this.model == null) {
            AppLogger.warn("MTARStickerEffect", "cannot extractChangeDataToModel, " + this.model);
            return null;
        }
        super.getModel();
        
        return (T) model;
    }
    
    @Override
    public final boolean attachModel(MTBaseEffectModel model) {
        super.attachModel(model);
        
        this.tracingEnabled = true;
        if (this.model.getStickerType() != MTARStickerType.TYPE_AR_STICKER) {
            if (this.model.getStickerType() == MTARStickerType.TYPE_CLIP_STICKER) {
                applyBubbleModel(this.model);
            } else {
                // Frame and customer stickers defer the work to a runnable that first refreshes
                // the model through fillDataToModel and then applies it.
                pendingRunnable = () -> {
                    fillDataToModel(this.model);
                    applyBubbleModel(this.model);
                };
            }
            
        } else if (this.model.getStickerType() == MTARStickerType.TYPE_AR_STICKER && !TextUtils.isEmpty(this.model.getBeautyConfigPath())) {
            // AR stickers with a beauty config path set up beauty on the filter track, and the
            // path and z level are written back to the model they came from.
            String beautyPath = this.model.getBeautyConfigPath();
            int zLevel = this.model.getBeautyZLevel();
            if (isTrackValid() && track instanceof MTARFilterTrack) {
                this.model.setBeautyConfigPath(beautyPath);
                this.model.setBeautyZLevel(zLevel);
                ((MTARFilterTrack) track).setupBeauty(beautyPath, 3, zLevel);
            }
        }
        
        
        return true;
    }
    
    @Override
    public final Object clone() {
        return createCopy();
    }
    
    @Override
    public final BaseEffect copy() {
        return createCopy();
    }
}
