/*
 * Handles text-effect keyframes for the base keyframe business, registered under the name passed
 * to super. Before use, a label-track keyframe info goes through
 * ArTextEffect.fillDefaultKeyframeParams, and that call's result replaces it.
 */
package keyframe;

import app.ar.effect.ArTextEffect;

import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARLabelTrack;

/**
 * The AR text's keyframes: a keyframe given without its filter value gets it as 0.
 */
public final class LabelKeyFrameBusiness extends KeyFrameForEffectBusiness<MTARLabelTrack.MTARLabelTrackKeyframeInfo> {

    public LabelKeyFrameBusiness() {
        super("MTARTextEffect");
    }

    @Override
    public MTITrack.MTBaseKeyframeInfo prepareKeyframeInfo(MTITrack.MTBaseKeyframeInfo keyframe) {
        if (keyframe instanceof MTARLabelTrack.MTARLabelTrackKeyframeInfo) {
            return ArTextEffect.fillDefaultKeyframeParams((MTARLabelTrack.MTARLabelTrackKeyframeInfo) keyframe);
        }
        // Keyframes of other types pass through as given.
        return keyframe;
    }
}
