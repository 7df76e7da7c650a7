/*
 * Wraps an AR track and its model as one timeline effect. createModel builds the model subclass
 * that matches an effect type. The constructor caches the track's duration and the model's type,
 * and keeps weak references to the current ArEditor and its context. Each setter writes to the
 * track only while it is valid, writes the same value into the model, and then calls notifyEditor
 * to refresh the editor's effect snapshot. syncFromModel pushes a model's stored state back onto
 * the track in a fixed order: public config, visibility, z-level, duration, start time, then float
 * params.
 */
package app.ar.effect;


import com.renvozo.library.mtmediakit.ar.model.MTARBackgroundModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyBodyModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyFaceModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyMakeupModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautySkinModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBorderModel;
import com.renvozo.library.mtmediakit.ar.model.MTARFilterModel;
import com.renvozo.library.mtmediakit.ar.model.MTARFluidFilterModel;
import com.renvozo.library.mtmediakit.ar.model.MTARLiquifyModel;
import com.renvozo.library.mtmediakit.ar.model.MTARMagicPhotoModel;
import com.renvozo.library.mtmediakit.ar.model.MTARStickerModel;
import com.renvozo.library.mtmediakit.ar.model.MTARTextModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARFilterTrack;
import com.renvozo.mvar.MTARITrack;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.pip.BaseEffect;
import app.serialize.ClassTagRegistry;
import app.serialize.MathUtils;
import ar.beldarex.ArManager;
import app.log.AppLogger;
import app.ar.editor.ArEditor;
import ar.context.ArContext;

/**
 * T is the engine track type and M the AR model type; many methods cast this.model to
 * MTARBaseEffectModel, so the model must be that type.
 */
public abstract class ArBaseEffect<T extends MTITrack, M extends MTARBaseEffectModel> extends BaseEffect<T, M> {
    /**
     * Set from the model only when the constructor finds a valid track; otherwise it stays null.
     */
    public MTAREffectType arEffectType;
    /**
     * Starts as the track's duration and is replaced by the model's duration in syncFromModel;
     * getDuration returns this cached value, not the track's live one.
     */
    public long duration;
    /**
     * Weak, so this effect does not keep the editor alive; getArEditor returns null once the
     * referent is cleared or if this was never set.
     */
    public WeakReference<ArEditor> arEditorRef;
    /**
     * Null when construction stopped early or the editor had no arContext at that moment.
     */
    public WeakReference<ArContext> pipelineRef;
    /**
     * Mirrors the last value given to setZOrder.
     */
    public int zLevel;
    public Runnable pendingRunnable;

    /**
     * Creates the model class for the type, then sets the config path, start time and duration.
     * TYPE_ANIMATION throws RuntimeException; a type without a model class gives null.
     */
    public static MTARBaseEffectModel createModel(MTAREffectType eEffectType, String configPath, long defaultStartTime, long defaultDuration) {
        MTARBaseEffectModel effectModel;
        switch (eEffectType) {
            case TYPE_CUSTOM:
                effectModel = new MTARBaseEffectModel();
                break;
            case TYPE_BEAUTY_BODY:
                effectModel = new MTARBeautyBodyModel();
                break;
            case TYPE_BEAUTY_SKIN:
                effectModel = new MTARBeautySkinModel();
                break;
            case TYPE_BEAUTY_FACE:
                effectModel = new MTARBeautyFaceModel();
                break;
            case TYPE_BEAUTY_LIQUIFY:
                effectModel = new MTARLiquifyModel();
                break;
            case TYPE_BEAUTY_MAKEUP:
                effectModel = new MTARBeautyMakeupModel();
                break;
            case TYPE_STICKER:
                effectModel = new MTARStickerModel();
                break;
            case TYPE_FILTER:
                effectModel = new MTARFilterModel();
                break;
            case TYPE_BORDER:
                effectModel = new MTARBorderModel();
                break;
            case TYPE_FLUID_FILTER:
                effectModel = new MTARFluidFilterModel();
                break;
            case TYPE_TEXT:
                effectModel = new MTARTextModel();
                break;
            case TYPE_ANIMATION:
                throw new RuntimeException("TYPE_ANIMATION is not support");
            case TYPE_BACKGROUND:
                effectModel = new MTARBackgroundModel();
                break;
            case TYPE_MAGIC_PHOTO:
                effectModel = new MTARMagicPhotoModel();
                break;
            default:
                return null;
        }
        // Reached only by the types that built a model. For example, TYPE_STICKER with start 0 and
        // duration 3000 gives an MTARStickerModel carrying that type, path, 0 and 3000.
        effectModel.setEffectType(eEffectType);
        effectModel.setConfigPath(configPath);
        effectModel.setStartTime(defaultStartTime);
        effectModel.setDuration(defaultDuration);
        return effectModel;
    }

    /**
     * copyFrom is dereferenced for its type name before any check, so it must be non-null. The
     * base class receives a fresh MTRangeConfig, and fillDataToModel later copies it into models.
     */
    public ArBaseEffect(M copyFrom, T track) {
        super(copyFrom, track, new MTRangeConfig(), copyFrom.getEffectType().name().toString());
        // With an invalid track the constructor stops here, leaving duration 0, arEffectType null
        // and pipelineRef null.
        if (!MathUtils.isValidTrack(this.track)) {
            AppLogger.error("MTARBaseEffect", new StringBuilder("create ar effect, fail").append(copyFrom.getEffectType()).toString());
            return;
        }
        this.duration = this.track.getDuration();
        this.arEffectType = copyFrom.getEffectType();
        // The editor is read from the ArManager singleton at construction time. If it is null,
        // both refs stay null, and notifyEditor later stops after calling onDestroy.
        ArEditor arEditor = ArManager.getInstance().arEditor;
        if (arEditor == null) {
            AppLogger.error("MTARBaseEffect", "cannot create effect, env is not valid");
            return;
        }
        this.arEditorRef = new WeakReference<>(arEditor);
        this.pipelineRef = arEditor.arContext == null ? null : new WeakReference<>(arEditor.arContext);
        AppLogger.info("MTARBaseEffect", new StringBuilder("create ar effect,").append(copyFrom.getEffectType()).append(",").append(MathUtils.describeTrack(track)).toString());
    }

    /**
     * Returns null when the reference was never set or its editor has been collected.
     */
    public final ArEditor getArEditor() {
        WeakReference<ArEditor> weakReference = this.arEditorRef;
        if (weakReference != null && weakReference.get() != null) {
            return this.arEditorRef.get();
        }
        return null;
    }

    /**
     * Delegates to the model, so this needs a non-null model.
     */
    public final boolean isMultiFace() {
        return ((MTARBaseEffectModel) this.model).isMultiFaceType();
    }

    /**
     * Does nothing unless the base editor exists. That editor's onDestroy runs first. Then, if an
     * ArEditor is still reachable and its copyEffects list is non-empty, that list and this effect
     * go to updateSnapshotEffects.
     */
    @Override // app.pip.BaseEffect
    public final void notifyEditor() {
        if (getEditor() != null) {
            getEditor().onDestroy();
            if (getArEditor() == null) {
                return;
            }
            List<BaseEffect> copyEffects = getArEditor().copyEffects();
            if (copyEffects.isEmpty()) {
                return;
            }
            getEditor().effectOperation.updateSnapshotEffects(copyEffects, this, false, true, null);
        }
    }

    /**
     * Track and model are updated independently, and notifyEditor runs even when neither could be
     * updated.
     */
    public void setAlpha(float mAlpha) {
        if (isTrackValid()) {
            this.track.setAlpha(mAlpha);
        }
        if (this.model != null) {
            ((MTARBaseEffectModel) this.model).setAlpha(mAlpha);
        }
        notifyEditor();
    }

    /**
     * The model and the track change together, only when the track is valid and is an MTARITrack;
     * unlike the other setters, this one does not notify the editor.
     */
    public void setPublicConfig(String strConfig) {
        if (isTrackValid() && (this.track instanceof MTARITrack)) {
            ((MTARBaseEffectModel) this.model).setPublicConfig(strConfig);
            ((MTARITrack) this.track).loadPublicParamConfiguration(strConfig);
        }
    }

    /**
     * An invalid track or null model makes this a no-op, including no notifyEditor. For example,
     * NaN with a model filter alpha of 0.5 writes 0.5 back to both.
     */
    public void setFilterAlpha(float value) {
        if (isTrackValid() && this.model != null) {
            // A value rejected by Float.isFinite is replaced by the model's current filter alpha. The track
            // must be an MTARFilterTrack or the cast throws.
            if (!Float.isFinite(value)) {
                value = ((MTARBaseEffectModel) this.model).getFilterAlpha();
            }
            ((MTARBaseEffectModel) this.model).setFilterAlpha(value);
            ((MTARFilterTrack) this.track).setFilterAlpha(value);
            notifyEditor();
        }
    }

    /**
     * The base class, the local field and the model all receive z, in that order; zLevel is
     * updated even when the model is null.
     */
    @Override // app.pip.BaseEffect
    public final void setZOrder(int z) {
        super.setZOrder(z);
        this.zLevel = z;
        if (this.model != null) {
            ((MTARBaseEffectModel) this.model).setZLevel(z);
        }
        notifyEditor();
        AppLogger.info("MTARBaseEffect", "zLevel: " + z);
    }

    /**
     * Both clone and copy route through createCopy, so each subclass defines copying in one place.
     */
    @Override
    public Object clone() {
        return createCopy();
    }

    @Override // app.pip.BaseEffect
    public BaseEffect copy() {
        return createCopy();
    }

    public abstract ArBaseEffect createCopy();

    /**
     * Stays 0 if the constructor found an invalid track and no later syncFromModel ran.
     */
    @Override // app.pip.BaseEffect
    public final long getDuration() {
        return this.duration;
    }

    @Override // app.pip.BaseEffect
    public abstract MTITrack createTrack(MTARBaseEffectModel mTARBaseEffectModel);

    /**
     * Converts getModel() to the runtime class of the current model, so the result keeps the
     * concrete subclass, such as a sticker or filter model.
     */
    @Override // app.pip.BaseEffect
    public final MTBaseEffectModel createEffectModel() {
        return ClassTagRegistry.convert(getModel(), ((MTARBaseEffectModel) this.model).getClass());
    }

    /**
     * Returns true whatever the base attach did. newModel must be an MTARBaseEffectModel, or the
     * cast for the tag fails.
     */
    @Override // app.pip.BaseEffect
    public boolean attachModel(MTBaseEffectModel newModel) {
        super.attachModel(newModel);
        this.tag = ((MTARBaseEffectModel) newModel).getTag();
        return true;
    }

    @Override // app.pip.BaseEffect
    public final <M extends MTBaseEffectModel> M fillDataToModel(M model) {
        // A null from the base fill is passed on without the range config being added.
        if (super.fillDataToModel(model) == null) {
            return null;
        }
        ((MTBaseEffectModel) model).setAttrsConfig(this.rangeConfig);
        return model;
    }

    /**
     * Returns right after the base sync when the track is invalid, so nothing is pushed.
     * Visibility, the setZOrder call and every accepted float param each call notifyEditor. For
     * example, a model with two finite float params causes at least four notifications.
     */
    @Override // app.pip.BaseEffect
    public void syncFromModel() {
        super.syncFromModel();
        if (!isTrackValid()) {
            return;
        }
        setPublicConfig(((MTARBaseEffectModel) this.model).getPublicConfig());
        boolean bVisible = ((MTARBaseEffectModel) this.model).isVisible();
        if (isTrackValid()) {
            this.track.setVisible(bVisible);
        } else {
            AppLogger.warn("MTBaseEffect", "cannot setVisible, track is not valid");
        }
        if (this.model != null) {
            ((MTARBaseEffectModel) this.model).setVisible(bVisible);
            notifyEditor();
        }
        // Goes through setZOrder, so the base class and zLevel also change and the editor is
        // notified again.
        setZOrder(((MTARBaseEffectModel) this.model).getZLevel());
        long modelDuration = ((MTARBaseEffectModel) this.model).getDuration();
        if (isTrackValid()) {
            this.track.setDuration(modelDuration);
        } else {
            AppLogger.error("MTBaseEffect", "cannot setDuration, track is not valid");
        }
        // The cached field follows the model, so getDuration reports the model's duration from
        // here on.
        this.duration = modelDuration;
        if (this.model != null) {
            ((MTARBaseEffectModel) this.model).setDuration(this.duration);
        }
        long modelStartTime = ((MTARBaseEffectModel) this.model).getStartTime();
        if (isTrackValid()) {
            this.track.setStartPos(modelStartTime);
        } else {
            AppLogger.error("MTBaseEffect", "cannot setStartTime, track is not valid");
        }
        if (this.model != null) {
            ((MTARBaseEffectModel) this.model).setStartTime(modelStartTime);
        }
        // A null or empty map skips this step; the track must be an MTARITrack for the cast.
        if (((MTARBaseEffectModel) this.model).getFloatPrams() != null && !((MTARBaseEffectModel) this.model).getFloatPrams().isEmpty()) {
            Set<Map.Entry<Integer, Float>> entrys = ((MTARBaseEffectModel) this.model).getFloatPrams().entrySet();
            for (Map.Entry<Integer, Float> entry : entrys) {
                int key = entry.getKey().intValue();
                float value = entry.getValue().floatValue();
                if (isTrackValid()) {
                    // Each accepted float param triggers its own notifyEditor. Values rejected by
                    // Float.isFinite are logged and skipped.
                    if (Float.isFinite(value)) {
                        ((MTARITrack) this.track).setFloatParam(key, value);
                        notifyEditor();
                    } else {
                        AppLogger.warn("MTARBaseEffect", "cannot set float param," + key + ',' + value);
                    }
                }
            }
        }
    }
}
