/*
 * Body-beauty variant of ArBeautyEffect on an MTARBeautyTrack whose constructor passes no model.
 */
package app.ar.effect;

import com.renvozo.library.mtmediakit.ar.model.MTARBeautyBodyModel;
import com.renvozo.mvar.MTARBeautyTrack;

public abstract class ArBeautyBodyEffect extends ArBeautyEffect<MTARBeautyTrack, MTARBeautyBodyModel> {
    protected ArBeautyBodyEffect() {
        super(null);
    }
}
