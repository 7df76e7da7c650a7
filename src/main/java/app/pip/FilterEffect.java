/*
 * Implements a filter effect on a shader-based filter track. A static block registers default
 * shader parameters once, when the class loads. syncFromModel pushes the model's matting colour
 * (as normalized RGBA and as Lab), intensity, percent and z-order onto the track as uniforms,
 * notifying the editor between steps and reloading keyframes at the end. copy builds a new filter
 * track with the same timing and attaches a converted copy of this model.
 */
package app.pip;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.effect.keyframe.FilterEffectKeyframeBusiness;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.library.mtmediakit.model.timeline.MTFilterModel;
import com.renvozo.media.mtmvcore.MTFilterTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.opengl.GLShaderParam;
import com.renvozo.opengl.Graphics;

import app.serialize.ClassTagRegistry;
import app.serialize.MathUtils;
import app.log.AppLogger;

public final class FilterEffect extends BaseEffect {
    private static final String TAG = "MTFilterEffect";

    static {
        // Runs once per class load and registers a parameter set whose uPercent and uIntensity
        // uniforms both start at 0. copy later uses the same 256 as its shader id.
        String u_percent = "uPercent";
        String u_intensity = "uIntensity";
        GLShaderParam tracer = new GLShaderParam(256, 128);
        tracer.setUniformValue(u_percent, 0.0F);
        tracer.setUniformValue(u_intensity, 0.0F);
        Graphics.registerShaderParam(tracer);
    }

    public FilterEffect(MTFilterModel model) {
        // Always passes a null track, so the base constructor builds one from the model's shader
        // id, start time and duration.
        super(model, null, new MTRangeConfig(), MTMediaEffectType.Filter.name());
    }

    @Override
    public final MTBaseEffectModel getModel() {
        // Returns null whenever the track is invalid, even if a model exists. Otherwise it
        // refreshes the model's id, tag and range config before returning it.
        if (isTrackValid()) {
            MTBaseEffectModel model = this.model;
            if (model != null) {
                fillDataToModel(model);
                return this.model;
            }
        }
        AppLogger.warn(TAG, "cannot extractChangeDataToModel, " + this.model);
        return null;
    }

    @Override
    public final MTITrack createTrack(MTBaseEffectModel data) {
        MTFilterModel filterModel = (MTFilterModel) data;
        return MTFilterTrack.createWithShaderId(filterModel.getShaderId(), true, filterModel.getStartTime(), filterModel.getDuration());
    }

    @Override
    public final BaseEffect copy() {
        // The new model has an empty config path, this effect's start and duration, and shader id
        // 256. If its track cannot be created, the result is null.
        if (!isTrackValid()) {
            return null;
        }
        long start = getStartTime();
        long dur = getDuration();
        MTMediaEffectType type = MTMediaEffectType.Filter;
        MTFilterModel filterModel = (MTFilterModel) createModel(type, "", start, dur);
        filterModel.setShaderId(256);
        FilterEffect filterEffect = new FilterEffect(filterModel);
        boolean isValid = true;
        MTFilterTrack track = (MTFilterTrack) filterEffect.track;
        filterEffect.initKeyFrameBusiness();
        if (!MathUtils.isValidTrack(track)) {
            isValid = false;
        } else {
            filterEffect.effectType = type;
        }
        if (!isValid) {
            return null;
        }
        // This effect's track was checked at the top, so getModel returns the live model here
        // rather than null. The copy gets its own special id and a cloned range config, so the two
        // effects do not share configuration.
        MTFilterModel copyfilterModel = ClassTagRegistry.convert(getModel(), MTFilterModel.class);
        copyfilterModel.setSpecialId(filterEffect.specialId);
        copyfilterModel.setAttrsConfig((MTBaseRangeConfig) rangeConfig.clone());
        filterEffect.attachModel(copyfilterModel);
        return filterEffect;
    }

    @Override
    public final void syncFromModel() {
        super.syncFromModel();
        // super already returned early on an invalid track; this check also guards the model casts
        // below against a null model.
        if (!isTrackValid() || model == null) {
            AppLogger.warn(TAG, "cannot invalidate, not valid");
            return;
        }
        int[] colors = ((MTFilterModel) model).getColorRgba();
        // Each 0–255 channel is divided by 255, so {255, 128, 0, 255} becomes about {1.0, 0.502,
        // 0.0, 1.0}. The colour array must hold at least four entries.
        float[] mattingColorRgba = new float[]{colors[0] / 255f, colors[1] / 255f, colors[2] / 255f, colors[3] / 255f};
        String uMattingColorRgba = "uMattingColorRgba";
        setUniform(uMattingColorRgba, mattingColorRgba);
        int[] convertColorLab = new int[3];
        MTITrack.MTColor dest = MTITrack.rgbaConvertToLab(new MTITrack.MTColor(colors[0], colors[1], colors[2], colors[3]));
        // The Lab components are truncated to int and then widened back to float, which drops
        // fractions; for example, 53.7 becomes 53.0.
        convertColorLab[0] = (int) dest.r;
        convertColorLab[1] = (int) dest.g;
        convertColorLab[2] = (int) dest.b;
        float[] mattingColorLab = new float[3];
        for (int f = 0; f < 3; f++) {
            mattingColorLab[f] = (float) convertColorLab[f];
        }
        String uMattingColorLab = "uMattingColorLab";
        setUniform(uMattingColorLab, mattingColorLab);
        ((MTFilterModel) model).setColorRgba(colors);
        notifyEditor();
        float strength = ((MTFilterModel) model).getIntensity();
        String uIntensity = "uIntensity";
        // Only the uniform is scaled by 200, while the model keeps the unscaled value; an
        // intensity of 0.5 becomes uniform 100.
        setUniform(uIntensity, new float[]{strength * 200});
        ((MTFilterModel) model).setIntensity(strength);
        notifyEditor();
        float percent = ((MTFilterModel) model).getPercent();
        String uPercent = "uPercent";
        setUniform(uPercent, new float[]{percent});
        ((MTFilterModel) model).setPercent(percent);
        notifyEditor();
        int zOrder = ((MTFilterModel) model).getZOrder();
        super.setZOrder(zOrder);
        ((MTFilterModel) model).setZOrder(zOrder);
        notifyEditor();
        // Keyframes are reloaded last, after every base value has been applied.
        flushKeyFrames();
    }

    @Override
    public final void notifyEditor() {
        // Editor notification is suppressed while any keyframes exist. keyFrameBusiness must
        // already be initialised.
        if (!keyFrameBusiness.hasKeyframes()) {
            super.notifyEditor();
        }
    }

    public final void setUniform(String key, float[] floats) {
        // The array length chooses the setUniformValue overload. Lengths 1 to 4 are supported, and
        // any other length, including an empty array, throws.
        if (!isTrackValid()) {
            return;
        }
        int length = floats.length;
        if (length == 1) {
            ((MTFilterTrack) track).setUniformValue(key, floats[0]);
        } else if (length == 2) {
            ((MTFilterTrack) track).setUniformValue(key, floats[0], floats[1]);
        } else if (length == 3) {
            ((MTFilterTrack) track).setUniformValue(key, floats[0], floats[1], floats[2]);
        } else if (length == 4) {
            ((MTFilterTrack) track).setUniformValue(key, floats[0], floats[1], floats[2], floats[3]);
        } else {
            throw new RuntimeException("MTFilterEffect" + "not support:" + length);
        }
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final MTBaseEffectModel createEffectModel() {
        // Converts the current model into a new instance of the same class. The input is null when
        // the track is invalid, because getModel returns null then.
        return ClassTagRegistry.convert(getModel(), ((MTFilterModel) model).getClass());
    }

    @Override
    public final KeyFrameForEffectBusiness createKeyFrameBusiness() {
        KeyFrameForEffectBusiness instance = new FilterEffectKeyframeBusiness();
        instance.effect = this;
        return instance;
    }
}
