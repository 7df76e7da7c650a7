/*
 * Wraps a native composite track that holds placeholder tracks, each with its own list of effects.
 * `create` allocates the native side for a start time and duration in microseconds, returning null
 * when the handle is 0. Every instance method turns itself and its argument tracks into native
 * pointers through `getCPtr` and calls a private native method of the same name, returning its
 * boolean, array or value unchanged. Placeholders must first be added with `addPlaceHolder`. After
 * that, `setPlaceHolder`, `bindToMedia` and the effect queries and removals use them as keys.
 */
package com.renvozo.mvar;

import androidx.annotation.Keep;

import com.renvozo.media.mtmvcore.MTCompositeTrack;
import com.renvozo.media.mtmvcore.MTIEffectTrack;
import com.renvozo.media.mtmvcore.MTITrack;

@Keep
public class MTPlaceHolderCompositeTrack extends MTCompositeTrack {

    public MTPlaceHolderCompositeTrack(long ptr) {
        super(ptr);
    }

    public MTPlaceHolderCompositeTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }


    /**
     * Both times are in microseconds, the same unit as the other placeholder track factory.
     */
    public static MTPlaceHolderCompositeTrack create(long startTimeUs, long durationUs){
        long ptr = nativeCreate(startTimeUs, durationUs);
        if(ptr == 0){
            return null;
        }

        return new MTPlaceHolderCompositeTrack(ptr);
    }

    public boolean addPlaceHolder(MTITrack holder){
        return addPlaceHolder(MTITrack.getCPtr(this), MTITrack.getCPtr(holder));
    }

    /**
     * The index chooses where the effect is bound for this holder and is passed through to native
     * code unchanged.
     */
    @Override
    public boolean bindToMedia(MTITrack holder, MTIEffectTrack effect, int index){
        return bindToMedia(MTITrack.getCPtr(this), MTITrack.getCPtr(holder), MTITrack.getCPtr(effect), index);
    }

    public float getBorderWidth(){
        return getBorderWidth(MTITrack.getCPtr(this));
    }

    public boolean getEnableBorder(){
        return getEnableBorder(MTITrack.getCPtr(this));
    }

    /**
     * The strong and weak getters call separate native functions. Both kinds return arrays built
     * on the native side.
     */
    public MTIEffectTrack[] getPlaceHolderEffects(MTITrack holder){
        return getPlaceHolderEffects(MTITrack.getCPtr(this), MTITrack.getCPtr(holder));
    }

    public MTITrack[] getPlaceHolders(){
        return getPlaceHolders(MTITrack.getCPtr(this));
    }

    public MTIEffectTrack[] getWeakPlaceHolderEffects(MTITrack holder){
        return getWeakPlaceHolderEffects(MTITrack.getCPtr(this), MTITrack.getCPtr(holder));
    }

    public MTITrack[] getWeakPlaceHolders(){
        return getWeakPlaceHolders(MTITrack.getCPtr(this));
    }

    /**
     * There are four removal calls. This one removes only the holder. The "AndEffects" form
     * removes the holder and its effects. The two "Effect" forms clear one effect or all of them
     * and keep the holder.
     */
    public boolean removePlaceHolder(MTITrack holder){
        return removePlaceHolder(MTITrack.getCPtr(this), MTITrack.getCPtr(holder));
    }

    public boolean removePlaceHolderAndEffects(MTITrack holder){
        return removePlaceHolderAndEffects(MTITrack.getCPtr(this), MTITrack.getCPtr(holder));
    }

    public boolean removePlaceHolderEffect(MTITrack holder, MTIEffectTrack effect){
        return removePlaceHolderEffect(MTITrack.getCPtr(this), MTITrack.getCPtr(holder), MTITrack.getCPtr(effect));
    }

    public boolean removePlaceHolderEffects(MTITrack holder){
        return removePlaceHolderEffects(MTITrack.getCPtr(this), MTITrack.getCPtr(holder));
    }

    /**
     * Border color, width and enabled flag are set through three separate native setters, and
     * width and the flag can be read back.
     */
    public void setBorderColor(int color){
        setBorderColor(MTITrack.getCPtr(this), color);
    }

    public void setBorderWidth(float width){
        setBorderWidth(MTITrack.getCPtr(this), width);
    }

    public void setEnableBorder(boolean enableBorder){
        setEnableBorder(MTITrack.getCPtr(this), enableBorder);
    }

    /**
     * Takes pointers for the holder and the target track. The result tells whether native code
     * accepted the assignment.
     */
    public boolean setPlaceHolder(MTITrack holder, MTITrack target){
        return setPlaceHolder(MTITrack.getCPtr(this), MTITrack.getCPtr(holder), MTITrack.getCPtr(target));
    }


    private static native long nativeCreate(long startTimeUs, long durationUs);

    private native boolean addPlaceHolder(long ptr, long holder);

    private native boolean bindToMedia(long ptr, long holder, long effect, int index);

    private native float getBorderWidth(long ptr);

    private native boolean getEnableBorder(long ptr);

    private native MTIEffectTrack[] getPlaceHolderEffects(long ptr, long holder);

    private native MTITrack[] getPlaceHolders(long ptr);

    private native MTIEffectTrack[] getWeakPlaceHolderEffects(long ptr, long holder);

    private native MTITrack[] getWeakPlaceHolders(long ptr);

    private native boolean removePlaceHolder(long ptr, long holder);

    private native boolean removePlaceHolderAndEffects(long ptr, long holder);

    private native boolean removePlaceHolderEffect(long ptr, long holder, long effect);

    private native boolean removePlaceHolderEffects(long ptr, long holder);

    private native void setBorderColor(long ptr, int color);

    private native void setBorderWidth(long ptr, float width);

    private native void setEnableBorder(long ptr, boolean enableBorder);

    private native boolean setPlaceHolder(long ptr, long holder, long targtet);
}
