/*
 * Face-beauty variant of ArBeautyEffect on an MTARBeautyTrack whose constructor passes no model.
 */
package app.ar.effect;

import com.renvozo.library.mtmediakit.ar.model.MTARBeautyFaceModel;
import com.renvozo.mvar.MTARBeautyTrack;

public abstract class ArBeautyFaceEffect extends ArBeautyEffect<MTARBeautyTrack, MTARBeautyFaceModel> {
    protected ArBeautyFaceEffect() {
        super(null);
    }
}
