/*
 * Wraps an existing model and track as an effect that never builds its own track. createTrack
 * returns null, and getModel returns the stored model without refreshing it from the track. Every
 * copy path, including clone and copy, goes through createCopy, which always throws.
 */
package app.ar.effect;

import app.pip.BaseEffect;
import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;

public final class PlainEffect extends ArBaseEffect {
    
    public PlainEffect(MTARBaseEffectModel model, MTITrack track) {
        super(model, track);
    }
    
    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        return null;
    }
    
    @Override
    public final MTBaseEffectModel getModel() {
        return model;
    }
    
    @Override
    public final ArBaseEffect createCopy() {
        throw new RuntimeException("not support");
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
