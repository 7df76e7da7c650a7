/*
 * Reads and writes per-type beauty float values on the track. Multi-face models go through the
 * face-ID API with the model's face ID; other models use MTARBeautyTrack's own beauty calls.
 * -Float.MAX_VALUE stands for "no value" and is never written.
 */
package app.ar.effect;


import com.renvozo.library.mtmediakit.ar.model.MTARBeautyModel;
import com.renvozo.mvar.MTARBeautyTrack;
import com.renvozo.mvar.MTARITrack;

public abstract class ArBeautyEffect<T extends MTARITrack, M extends MTARBeautyModel> extends ArBaseEffect<T, M> {
    public ArBeautyEffect(MTARBeautyModel beautyModel) {
        super((M) beautyModel, null);
    }

    /**
     * After the base sync, the model's invalidateTrack is handed this effect.
     */
    @Override // app.pip.BaseEffect
    public void syncFromModel() {
        super.syncFromModel();
        ((MTARBeautyModel) this.model).invalidateTrack(this);
    }

    public final void setBeautyValue(int type, float value) {
        // -3.4028235E38f (-Float.MAX_VALUE) is what the getters return for "no value", so it is
        // never written. Values rejected by Float.isFinite are ignored too.
        if (!isTrackValid() || !Float.isFinite(value) || value == -Float.MAX_VALUE) {
            return;
        }
        if (isMultiFace()) {
            ((MTARITrack) this.track).setFloatParamByFaceId(type, value, ((MTARBeautyModel) this.model).getFaceID());
        } else {
            ((MTARBeautyTrack) this.track).setBeautyParm(type, value);
        }
    }

    /**
     * With an invalid track the result is -Float.MAX_VALUE, which setBeautyValue refuses. Reading
     * and then writing back on an invalid track therefore changes nothing.
     */
    public final float getBeautyValue(int type) {
        if (isTrackValid()) {
            if (isMultiFace()) {
                return ((MTARITrack) this.track).getFaceIdParmValue(((MTARBeautyModel) this.model).getFaceID(), type);
            }
            return ((MTARBeautyTrack) this.track).getBeautyParmValue(type);
        }
        return -Float.MAX_VALUE;
    }

    /**
     * Uses the given face ID directly, whether or not the model is multi-face.
     */
    public final void setFaceValue(long faceId, int type, float value) {
        if (!isTrackValid() || !Float.isFinite(value) || value == -Float.MAX_VALUE) {
            return;
        }
        ((MTARITrack) this.track).setFloatParamByFaceId(type, value, faceId);
    }

    /**
     * Returns -Float.MAX_VALUE when the track is invalid, the same marker setFaceValue rejects.
     */
    public final float getFaceValue(long faceId, int type) {
        if (isTrackValid()) {
            return ((MTARITrack) this.track).getFaceIdParmValue(faceId, type);
        }
        return -Float.MAX_VALUE;
    }
}
