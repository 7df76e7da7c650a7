/*
 * Wraps a native animated-effect track (styled text, images, actions and music) behind the
 * inherited mNativeContext handle. Static factories return null when native code gives a 0 handle,
 * and most also return null on a null path. Instance methods forward mNativeContext and their
 * arguments unchanged, and the int constants are codes that callers pass to those methods.
 * getImageAtPosition renders a frame into a direct buffer and copies it into a Bitmap. dispose
 * releases the native object and zeroes the handle, after which every call passes 0.
 */
package com.renvozo.mtmvcore.application.media;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.renvozo.media.mtmvcore.MTAudioTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTVFXContent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A class to store a animation track
 */
@Keep
public class MTVFXTrack extends MTITrack {

    /**
     * Fixed int codes that this class never reads itself; callers pass them into the int
     * parameters of native-backed calls, which receive them unchanged.
     */
    static public final int LabelActionMid = 0;
    static public final int LabelActionIn = 1;
    static public final int LabelActionOut = 2;
    static public final int LabelActionAll = 3;

    /**
     * Builds an audio track, not an effect track. A null path returns null without a native call,
     * and a 0 native handle also gives null; otherwise the handle is wrapped in MTAudioTrack.
     */
    static public MTAudioTrack creatMusic(String assetPath , long timeScale , long startTime , long endTime) {
        if (assetPath == null){
            return null;
        }

        long track = nativeCreateMusic(assetPath, timeScale , startTime, endTime);

        if (track != 0) {
            return new MTAudioTrack(track);
        }
        return null;
    }

    /**
     * Wraps an existing native handle; 0 means no track and returns null, which is how clone
     * reports a failed native copy.
     */
    static public MTVFXTrack create(long track) {
        if (track == 0) {
            return null;
        }

        return new MTVFXTrack(track);
    }

    /**
     * Creates an effect track from an asset; a null path, or a 0 handle from nativeCreate, returns
     * null instead of a wrapper.
     */
    static public MTVFXTrack create(String assetPath , long startTime , long duration) {
        if (assetPath == null){
            return null;
        }

        long track = nativeCreate(assetPath, startTime, duration);

        if (track != 0) {
            return new MTVFXTrack(track);
        }
        return null;
    }

        /**
         * Time-type codes; bind hands its timeType argument to native code unchecked.
         */
        public static final int TimeTypeABS = 0;
        public static final  int TimeTypeREL = 1;

    public boolean unbind(){
        return nativeUnbind(mNativeContext);
    }

    /**
     * A null target returns false with no native call; otherwise the target's native pointer from
     * MTITrack.getCPtr is passed along with timeType.
     */
    public boolean bind(MTITrack targetTrack , int timeType){
        if (targetTrack == null){
            return false;
        }
        return nativeBind(mNativeContext , MTITrack.getCPtr(targetTrack) , timeType);
    }

        @Override
        public MTVFXTrack clone() {
            // nativeClone gives a new handle, and routing it through create(long) turns a 0 handle
            // into null, so callers must check the result.
            return MTVFXTrack.create(nativeClone(mNativeContext));
        }

        /**
         * Returns the native result directly; path is not checked here.
         */
        public boolean saveToFile(String path) {
            return nativeSaveToFile(mNativeContext, path);
        }

        /**
         * Background-mode codes; like the other constant groups they are plain ints, and no method
         * here validates them.
         */
        static public final int LabelBackContent = 0;
        static public final int LabelBackLine = 1;
        static public final int LabelBackLineAlpha = 2;
        static public final int LabelBackCharacter = 3;

        /**
         * Overflow codes numbered 0 to 3; setOverflow forwards any int unchecked, so a value
         * outside this set reaches native code as it is.
         */
        static public final int LabelOverflowNone = 0;
        static public final int LabelOverflowClamp = 1;
        static public final int LabelOverflowShrink = 2;
        static public final int LabelOverflowResizeHeight = 3;

        /**
         * Horizontal alignment codes 0 to 2; setAlignment and setHAlignment forward their ints
         * without range checks.
         */
        static public final int TextHAlignmentLeft = 0;
        static public final int TextHAlignmentCenter = 1;
        static public final int TextHAlignmentRight = 2;

        /**
         * Vertical alignment codes, forwarded the same way by setAlignment and setVAlignment.
         */
        static public final int TextVAlignmentTop = 0;
        static public final int TextVAlignmentCenter = 1;
        static public final int TextVAlignmentBotton = 2;

        static public final int TextHorizontalLayout = 0;
        static public final int TextVerticalLayout = 1;

        /**
         * Static, so it needs no track; it returns whatever int the native registration gives,
         * with no check here.
         */
        public static int registerFont(String fontPath, String family) {
            return nativeRegisterFont(fontPath, family);
        }

        /**
         * Sets both alignments in one native call; setHAlignment and setVAlignment set them one at
         * a time.
         */
        public void setAlignment(int hAlign , int vAlign){
            nativeSetAlignment(mNativeContext, hAlign, vAlign);
        }

        public void setCurrentText(String font){
            nativeSetCurrentText(mNativeContext, font);
        }

        public void setFontSize(float size){
            nativeSetFontSize(mNativeContext, size);
        }

        /**
         * The boolean goes to native code as the third argument; the one-argument setFontColor
         * below uses a separate native overload without it.
         */
        public void setFontColor(int color , boolean replaceAlpha){
            nativeSetFontColor(mNativeContext, color, replaceAlpha);
        }

    public void setStrokeColor(int color , boolean replaceAlpha){
        nativeSetStrokeColor(mNativeContext, color, replaceAlpha);
    }

        public void setFontPath(String fullpath){
            nativeSetFontPath(mNativeContext, fullpath);
        }

        public void setFontFamily(String family , String defaultValue){
            nativeSetFontFamily(mNativeContext, family, defaultValue);
        }

        public void enableShadow(int color, float offsetX, float offsetY, int blurRadius){
            nativeEnableShadow(mNativeContext, color, offsetX, offsetY, blurRadius);
        }

        public void disableShadow(){
            nativeDisableShadow(mNativeContext);
        }

        public void disableOutline(){
            nativeDisableOutline(mNativeContext);
        }

        public void enableOutline(int strokeColor, int strokeSize, boolean preserveFillContent){
            nativeEnableOutline(mNativeContext, strokeColor, strokeSize, preserveFillContent);
        }

        /**
         * Four overloads set a background. This one takes a color over a rect given by four
         * floats, and the one below takes an image over such a rect. Later ones take a plain
         * color, an image path alone, or a color, rect and corner radius, and each picks the
         * matching native overload by its argument types.
         */
        public void enableBackColor(int color, float bgX, float bgY, float bgWidth, float bgHeight){
            nativeEnableBackColor(mNativeContext, color, bgX, bgY, bgWidth, bgHeight);
        }

        public void disableBackColor(){
            nativeDisableBackColor(mNativeContext);
        }

        public void enableBackColor(String image, float bgX, float bgY, float bgWidth, float bgHeight){
            nativeEnableBackColor(mNativeContext, image, bgX, bgY, bgWidth, bgHeight);
        }

        public void setString(String text){
            nativeSetString(mNativeContext, text);
        }

        public void removeAllActions(){
            nativeRemoveAllActions(mNativeContext);
        }

        /**
         * Short form; the four-argument overload adds actionMode and loop, and each maps to its
         * own native overload.
         */
        public void runAction(String action , int duration){
            nativeRunAction(mNativeContext, action, duration);
        }

        public void runAction(String action , int duration , int actionMode , boolean loop){
            nativeRunAction(mNativeContext, action, duration, actionMode, loop);
        }

        public void runEffect(String effect){
            nativeRunEffect(mNativeContext, effect);
        }

        public void runEffect(String effect , int duration , boolean loop){
            nativeRunEffect(mNativeContext, effect, duration, loop);
        }

        public void setHAlignment(int hAlignment){
            nativeSetHAlignment(mNativeContext, hAlignment);
        }

        public void setVAlignment(int vAlignment){
            nativeSetVAlignment(mNativeContext, vAlignment);
        }

        public void setTextDelegate(String textDelegate , int nType){
            nativeSetTextDelegate(mNativeContext, textDelegate, nType);
        }

        public void setImageDelegate(String imageDelegate , int nType){
            nativeSetImageDelegate(mNativeContext, imageDelegate, nType);
        }

        public  int getSupportImageNum(){
            return nativeGetSupportImageNum(mNativeContext);
        }

        public int getSupportTextNum(){
            return nativeGetSupportTextNum(mNativeContext);
        }

        /**
         * Returns the native array as given; contentType is forwarded unchanged.
         */
        public MTVFXContent[] getContents(int contentType){
            return nativeGetContents(mNativeContext, contentType);
        }

        public MTVFXContent getContent(String contentName){
            return nativeGetContent(mNativeContext , contentName);
        }

        public void setLineSpacing(float offset){
            nativeSetLineSpacing(mNativeContext, offset);
        }

        public void setOverflow(int nType){
            nativeSetOverflow(mNativeContext, nType);
        }

        public float getLineSpacing(){
            return nativeGetLineSpacing(mNativeContext);
        }

        public void setTextSpacing(float spacing){
            nativeSetTextSpacing(mNativeContext, spacing);
        }

        public float getTextSpacing(){
            return nativeGetTextSpacing(mNativeContext);
        }

        /**
         * Renders the frame at pos into a Bitmap sized by the track's getWidth and getHeight; it
         * returns null when both are 0 or when the native render reports false.
         */
        public Bitmap getImageAtPosition(long pos) {
            int width = getWidth();
            int height= getHeight();
            if (width == 0 && height == 0) {
                return null;
            } else {
                int pixelSize = 4;
                // Uses 4 bytes per pixel for ARGB_8888, so a 320 by 240 track needs 320*240*4 =
                // 307200 bytes; the buffer is direct so native code can write it in place.
                ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * pixelSize).order(ByteOrder.LITTLE_ENDIAN);
                // The pixel size is passed along with the dimensions; native code fills the buffer
                // in place, and its boolean decides whether a Bitmap is built.
                boolean result = nativeGetImageAtPosition(mNativeContext, buffer, width, height, pixelSize, pos);
                Bitmap mBmp = null;
                if (result) {
                    mBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // copyPixelsFromBuffer reads from the buffer's current position, so the
                    // position is reset to 0 first.
                    buffer.rewind();
                    mBmp.copyPixelsFromBuffer(buffer);
                    // clear only resets position and limit; the direct buffer's memory goes when
                    // the buffer is garbage-collected.
                    buffer.clear();
                }
                return mBmp;
            }
        }

        public void setFontDir(String dir){
            nativeSetFontDir(mNativeContext, dir);
        }

        public void setImageDir(String dir){
            nativeSetImageDir(mNativeContext, dir);
        }

        /**
         * A null dir is ignored rather than sent to native code; the other directory setters have
         * no such check.
         */
        public void setConfigDirPath(String dir){
            if (dir == null){
                return;
            }
            nativeSetConfigDirPath(mNativeContext, dir);
        }

        public String getString(){
            return nativeGetString(mNativeContext);
        }

        public float getTextWidth(){
            return nativeGetTextWidth(mNativeContext);
        }

        public float getTextHeight(){
            return nativeGetTextHeight(mNativeContext);
        }

        /**
         * Releases the native object and sets the handle to 0; later calls on this track then pass
         * 0 to native code.
         */
        public void dispose(){
            nativeDispose(mNativeContext);
            mNativeContext = 0;
        }

        public void disableColorRange(){
            nativeDisableColorRange(mNativeContext);
        }

    /**
     * Named-value overload: it maps to the native variant that takes two strings, unlike the
     * (String, int) one above.
     */
    public void setTextDelegate(String delegate , String value){
        nativeSetTextDelegate(mNativeContext, delegate, value);
    }

        public String getConfigDirPath(){
            return nativeGetConfigDirPath(mNativeContext);
        }

    public float getTextCenterX(){
        return nativeGetTextCenterX(mNativeContext);
    }

    public float getTextCenterY(){
        return nativeGetTextCenterY(mNativeContext);
    }

    public void setFontColor(int color){
        nativeSetFontColor(mNativeContext, color);
    }

    public void setTimeOffset(long duration){
        nativeSetTimeOffset(mNativeContext, duration);
    }

    public void enableActions(){
        nativeEnableActions(mNativeContext);
    }

    public void disableActions(){
        nativeDisableActions(mNativeContext);
    }

    /**
     * colorTable is passed as an int array together with the low and high bounds;
     * disableColorRange turns the effect off.
     */
    public void enableColorRange(int colorTable[], float low, float high){
        nativeEnableColorRange(mNativeContext, colorTable, low, high);
    }

    public void enableBackColor(String imagePath){
        nativeEnableBackColor(mNativeContext, imagePath);
    }

    public void enableBackColor(int color){
        nativeEnableBackColor(mNativeContext, color);
    }

    public void enableBackColor(int color , float bgX , float bgY , float bgWidth , float bgHeight ,  int cornerRadius){
        nativeEnableBackColor(mNativeContext, color , bgX, bgY, bgWidth, bgHeight, cornerRadius);
    }
    /**
     * Uses the native overload that takes two longs and an int, which is distinct from the
     * String-based runAction variants.
     */
    public void updateAction(long endTime , long startTime , int actionMode){
        nativeRunAction(mNativeContext, endTime, startTime, actionMode);
    }

    private native void nativeSetTimeOffset(long mNativeContext , long offset);

    /**
     * Private natives take the handle as an explicit first argument, so each Java wrapper passes
     * mNativeContext; the public natives further down take none.
     */
    private native boolean nativeBind(long nativeContext , long targetTrack ,int bindType);
    private native boolean nativeUnbind(long nativeContext);
    private native void nativeEnableActions(long nativeContext);
    private native void nativeDisableActions(long nativeContext);
    private native void nativeEnableColorRange(long nativeContext, int colorTalbe[], float colorTableLow , float colorTableHeight);
    private native void nativeDisableColorRange(long nativeContext);
    private native void nativeEnableBackColor(long nativeContext, String imagePath);
    private native void nativeEnableBackColor(long nativeContext, int color);

    private native long nativeClone(long nativeContext);

        private native float nativeGetTextWidth(long mNativeContext);
        private native float nativeGetTextHeight(long mNativeContext);
        private native float nativeGetTextSpacing(long mNativeContext);
        private native float nativeGetTextCenterX(long mNativeContext);
        private native float nativeGetTextCenterY(long mNativeContext);
        /**
         * Fills the caller's direct buffer of width*height*bytesPerPixel bytes and returns the
         * boolean that getImageAtPosition uses to decide whether to build a Bitmap.
         */
        private native boolean nativeGetImageAtPosition(long nativeContext, ByteBuffer buffer, int width,int height, int bytesPerPixel, long position);

        private native void nativeSetTextSpacing(long mNativeContext, float spacing);
        private native void nativeSetOverflow(long mNativeContext, int overflow);
        private native float nativeGetLineSpacing(long mNativeContext);

        private native void nativeSetLineSpacing(long mNativeContext , float spacing);
        private native MTVFXContent[] nativeGetContents(long mNativeContext, int nLabel);
        private native MTVFXContent nativeGetContent(long mNativeContext, String text);
        private native int nativeGetSupportImageNum(long mNativeContext);
        private native int nativeGetSupportTextNum(long mNativeContext);

        private native void nativeSetImageDelegate(long mNativeContext , String imageDelegate , int nType);
        private native void nativeSetTextDelegate(long mNativeContext, String textDelegate, int nType);
        private native void nativeSetTextDelegate(long mNativeContext, String delegate, String value);

        private native void nativeSetHAlignment(long mNativeContext, int hAlignment);
        private native void nativeSetVAlignment(long mNativeContext, int vAlignment);

        private native void nativeRunEffect(long mNativeContext, String effect);
        private native void nativeRunEffect(long mNativeContext, String effect , int duration , boolean loop);
        private native void nativeRunAction(long mNativeContext, String action ,int duration);
        private native void nativeRunAction(long mNativeContext, String action ,int duration , int actionMode , boolean loop);
        private native void nativeRunAction(long mNativeContext, long startTime , long endTime , int actionMode);

        private native void nativeRemoveAllActions(long mNativeContext);
        private native void nativeSetStrokeColor(long mNativeContext, int strokeColor, boolean reserverFillColor);

        private native void nativeSetString(long mNativeContext, String text);
        private native String nativeGetString(long mNativeContext);
        private native byte[] nativeGetStringbyByte(long mNativeContext);
        private native void nativeSetString(long mNativeContext, byte[] text);
        private native void nativeEnableBackColor(long mNativeContext, String imageFullPath , float leftX , float leftY ,  float rightX , float rightY);
        private native void nativeEnableBackColor(long mNativeContext, int color, float leftX , float leftY ,  float rightX , float rightY);
        private native void nativeEnableBackColor(long mNativeContext, int color, float leftX , float leftY ,  float rightX , float rightY , int cornerRadius);
        private native void nativeDisableBackColor(long mNativeContext);
        private native void nativeDisableOutline(long mNativeContext);
        private native void nativeEnableOutline(long mNativeContext, int strokeColor, int strokeSize, boolean reserversFillColor);

        private native void nativeDisableShadow(long mNativeContext);
        private native void nativeEnableShadow(long mNativeContext, int shadowColor, float offsetX, float offsetY, int blurRadius);
        private native void nativeSetFontFamily(long mNativeContext, String familyName, String type);
        private native void nativeSetFontPath(long mNativeContext, String path);
        private native void nativeSetFontColor(long mNativeContext, int color);
        private native void nativeSetFontColor(long mNativeContext, int color, boolean ignoreAlpha);

        private native void nativeSetFontSize(long mNativeContext, float size);
        private native void nativeSetCurrentText(long mNativeContext, String text);
        private native void nativeSetAlignment(long mNativeContext, int hAlign , int vAlign);

        private native String nativeGetConfigDirPath(long mNativeContext);
        private native void nativeSetConfigDirPath(long mNativeContext, String path);
        private native void nativeSetImageDir(long mNativeContext, String path);

        private native void nativeSetFontDir(long mNativeContext, String path);

        /**
         * Takes the music track's handle, or 0 for none, as setMusic passes it.
         */
        private native boolean nativeSetMusic(long mNativeContext , long mMusic);

        private native boolean nativeSaveToFile(long mNativeContext , String outPath);

        private native void nativeDispose(long mNativeContext);


    /**
     * A 0 return is turned into null by the factories above.
     */
    private static native long nativeCreate(String assetPath, long startTime , long duration);
    private static native long nativeCreateMusic(String fileName, long timeScale , long startTime , long duration);


    /**
     * isLock is handed to MTITrack unchanged; the one-argument constructor uses MTITrack's own
     * one-argument form.
     */
    public MTVFXTrack(long track, boolean isLock) {
        super(track, isLock);
    }

    public MTVFXTrack(long track) {
        super(track);
    }

    /**
     * A null music track is sent as handle 0; otherwise its native context is passed.
     */
    public boolean setMusic(MTITrack mMusic) {
        return nativeSetMusic(mNativeContext, mMusic == null ? 0 : mMusic.getNativeContext());
    }

    /**
     * Public natives such as this one take no handle argument, so the native side receives only
     * this object and the volume.
     */
    public native void setVolume(float volume);

    /**
     * Creates a text track from a font file and family name; a 0 native handle returns null.
     */
    public static MTVFXTrack createFont(String filePath, String fontName, long nTimeScale, long nDuration ) {
        long fontTrack = nativeCreateFont(filePath, fontName, nTimeScale, nDuration);
        if (fontTrack == 0) {
            return null;
        }

        return new MTVFXTrack(fontTrack);
    }

    /**
     * Two native font-creation overloads exist, by family name or by font bytes; createFont uses
     * the family-name one.
     */
    private static native long nativeCreateFont(String fontPath, String familyName, long timeScale, long startTime);
    private static native long nativeCreateFont(String fontPath, byte[] bytes,long timeScale, long startTime);
    private static native int nativeRegisterFont(String fontPath, String familyName);

    public native float getBoundingWidth();
    public native float getBoundingHeight();
    public native void setFlip(int flipType);

    /**
     * A named box of the track's text: its rect and its transform on the canvas.
     */
    public static class BoundingMsg {
        public String mName;
        /**
         * Both are created with each instance, so a new BoundingMsg never has a null rect or
         * transform.
         */
        public android.graphics.RectF mRect = new android.graphics.RectF();
        public android.graphics.Matrix mTransform = new android.graphics.Matrix();
    }

    /**
     * Each element pairs a name with its rect and transform; centerX and centerY go to native code
     * unchanged.
     */
    public native BoundingMsg[] getBoundingMsg(float centerX, float centerY);
}
