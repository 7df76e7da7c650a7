/*
 * Handles filter-effect keyframes for the base keyframe business, registered under the name given
 * to super. Before a keyframe is used, a filter-track keyframe info is passed through
 * MTARFilterEffect.fillDefaults, and that call's result is returned.
 */
package keyframe;

import com.renvozo.library.mtmediakit.ar.effect.model.MTARFilterEffect;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARFilterTrack;

/**
 * The AR filter's keyframes: a keyframe given without some tone or filter values gets them as 0.
 */
public final class FilterKeyFrameBusiness extends KeyFrameForEffectBusiness<MTARFilterTrack.MTARFilterTrackKeyframeInfo> {

    public FilterKeyFrameBusiness() {
        super("MTARFilterEffect");
    }

    @Override
    public MTITrack.MTBaseKeyframeInfo prepareKeyframeInfo(MTITrack.MTBaseKeyframeInfo keyframe) {
        if (keyframe instanceof MTARFilterTrack.MTARFilterTrackKeyframeInfo) {
            return MTARFilterEffect.fillDefaults((MTARFilterTrack.MTARFilterTrackKeyframeInfo) keyframe);
        }
        // Keyframes of any other type are returned untouched.
        return keyframe;
    }
}
