/*
 * Drives a native filter renderer through a handle that the constructor creates and finalize
 * frees. Callers set inputs such as bitmap, face data, filter data, masks, body, skin and hair
 * textures, orientation, display rect, scale type and uniform overrides. They then call a render
 * method that also passes the falpha field as alpha. Most setters catch UnsatisfiedLinkError, log
 * it, reload the libraries through loadMTFilterLibrary and call once more, letting a second
 * failure escape. The remaining methods call native code directly.
 */
package com.renvozo.core;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.Keep;

import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.parse.FilterData;

import java.nio.ByteBuffer;

@Keep
public class MTFilterGLRender extends MTFilterLibrary{

    /**
     * Zero until nCreate returns in the constructor. Only setInputBitmap,
     * setInputCustomMaskByteBuffer and setBodyByteBuffer check for zero before calling native
     * code.
     */
    public long nativeInstance = 0;

    /**
     * Alpha passed by renderToTexture, renderToBitmap and renderToNativeBitmap. setRenderAlpha is
     * private, so other classes change it from 1.0 only by writing this public field directly.
     */
    public float falpha = 1.0f;

    public MTFilterGLRender(){
        // Resolves to MTFilterLibrary's static trySyncRunNativeMethod, which hides the base class
        // version. A link error here therefore reloads once and then throws IllegalStateException,
        // instead of leaving nativeInstance at 0.
        trySyncRunNativeMethod(new Runnable() {
            @Override
            public void run() {
                nativeInstance = nCreate();
            }
        });
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Passes the handle even when it is still zero.
            nFinalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    private void setRenderAlpha(float alpha) {
        this.falpha = alpha;
    }

    public void releaseGL(){
        // Calls nGLRelease, which is separate from nFinalizer; the handle field is left unchanged.
        nGLRelease(nativeInstance);
    }

    public void setInputBitmap(Bitmap bitmap){
        if(nativeInstance!=0){
            nSetInputImageData(nativeInstance, bitmap);
        }
    }

    public void setFaceData(MTFilterFaceDataJNI faceDataJNI)
    {
        try {
            // A null faceDataJNI is sent as handle 0.
            nSetFaceData(nativeInstance, faceDataJNI != null ? faceDataJNI.getNativeInstance() : 0);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nSetFaceData link error. try again!");
            loadMTFilterLibrary();
            nSetFaceData(nativeInstance, faceDataJNI != null ? faceDataJNI.getNativeInstance() : 0);
        }
    }

    public boolean setFilterData(FilterData filterData)
    {
        try {
            // Returns the native result; a null filterData is sent as handle 0.
            return nSetFilterData(nativeInstance, filterData != null ? filterData.nativeInstance : 0);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nSetFilterData link error. try again!");
            loadMTFilterLibrary();
            return nSetFilterData(nativeInstance, filterData != null ? filterData.nativeInstance : 0);
        }
    }

    public void setOrientation(int orientation)
    {
        try {
            nSetOrientation(nativeInstance,orientation);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nSetOrientation link error. try again!");
            loadMTFilterLibrary();
            nSetOrientation(nativeInstance,orientation);
        }
    }

    public int renderToTexture(int texInput, int width, int height, int rotate, int flipx, int flipy){
        try {
            // falpha is read at call time, so changing it affects the next render. The int result
            // comes straight from native code.
            return nRenderToOutTexture(nativeInstance, texInput, width, height, rotate, flipx, flipy, falpha);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nRenderToOutTexture link error. try again!");
            loadMTFilterLibrary();
            return nRenderToOutTexture(nativeInstance, texInput, width, height, rotate, flipx, flipy, falpha);
        }

    }

    public void renderToBitmap(Bitmap bitmap){
        nRenderToBitmap(nativeInstance, bitmap, falpha);
    }

    public void renderToNativeBitmap(NativeBitmap nativeBitmap) {
        // nativeBitmap must be non-null, because its handle is read before the native call.
        nRenderToNativeBitmap(nativeInstance, nativeBitmap.nativeInstance(), falpha);
    }

    public void setInputCustomMask(String maskFileName,int type){
        try {
            nSetInputCustomMask(nativeInstance, maskFileName, type);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nSetInputCustomMask link error. try again!");
            loadMTFilterLibrary();
            nSetInputCustomMask(nativeInstance, maskFileName, type);
        }

    }

    public void setInputCustomMaskByteBuffer(ByteBuffer buffer, int length, int imgWidth, int imgHeight){
        if(nativeInstance!=0){
            nSetInputCustomMaskByteBuffer(nativeInstance, buffer, length, imgWidth, imgHeight);
        }
    }

    public void createEGLContext(){
        nCreateEGLContext(nativeInstance);
    }

    public void terminateEGL(){
        nTerminateEGL(nativeInstance);
    }

    public void setFilterScaleType(MTFilterType.MTFilterScaleType type){
        // Maps the enum by name: Filter_Scale_NO and the default case map to 0, 4_3 to 1, 16_9 to
        // 2, 1_1 to 3 and Other to 4. For example, Filter_Scale_16_9 sends 2. A null type throws
        // NullPointerException at the switch.
        int typeInt = 0;
        switch (type){
            case Filter_Scale_4_3:
                typeInt = 1;
                break;
            case Filter_Scale_16_9:
                typeInt = 2;
                break;
            case Filter_Scale_1_1:
                typeInt = 3;
                break;
            case Filter_Scale_Other:
                typeInt = 4;
                break;
            default:
                typeInt = 0;
                break;
        }

        try {
            nSetFilterScaleType(nativeInstance, typeInt);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nSetFilterScaleType link error. try again!");
            loadMTFilterLibrary();
            nSetFilterScaleType(nativeInstance, typeInt);
        }

    }

    public boolean preLoadMaterialTexture(int type, int materialUniqueId){
        // No link-error retry here, unlike the uniform setters.
        return nPreLoadMaterialTexture(nativeInstance, type, materialUniqueId);
    }

    public void changeUniformValue_floatArray(int materialUniqueId, String uniformName, float[] value, int type){
        try {
            nChangeUniformValue_floatArray(nativeInstance, materialUniqueId, uniformName, value, type);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nChangeUniformValue_floatArray link error. try again!");
            loadMTFilterLibrary();
            nChangeUniformValue_floatArray(nativeInstance, materialUniqueId, uniformName, value, type);
        }

    }

    public void changeUniformValue(int materialUniqueId, String uniformName, float value, int type){
        try {
            nChangeUniformValue(nativeInstance, materialUniqueId, uniformName, value, type);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nChangeUniformValue link error. try again!");
            loadMTFilterLibrary();
            nChangeUniformValue(nativeInstance, materialUniqueId, uniformName, value, type);
        }

    }

    public void changeUniformValue(String uniformName, float value){
        // Shortcut that uses material id -1 and type 1, which is the value of
        // MTFilterType.uvt_FLOAT.
        changeUniformValue(-1, uniformName, value, 1);
    }


    public void setDisPlayView(RectF rectF)
    {
        // Same left, top, right, bottom layout as MTFilterGLFaceData.setFaceRect; a null rectF
        // throws before the native call.
        float[] rect = new float[4];
        rect[0] = rectF.left;
        rect[1] = rectF.top;
        rect[2] = rectF.right;
        rect[3] = rectF.bottom;

        try {
            nSetDisPlayView(nativeInstance, rect);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nSetDisPlayView link error. try again!");
            loadMTFilterLibrary();
            nSetDisPlayView(nativeInstance, rect);
        }
    }

    public void setBodyTexture(int bodyTexture) {
        try {
            // The body texture goes to the native function named nSetFabbyTexture.
            nSetFabbyTexture(nativeInstance,bodyTexture);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nSetFabbyTexture link error. try again!");
            loadMTFilterLibrary();
            nSetFabbyTexture(nativeInstance,bodyTexture);
        }

    }

    public void setBodyByteBuffer(ByteBuffer buffer, int widthinput,int heightinput){
        if (nativeInstance != 0) {
            // Passes buffer, widthinput and heightinput in that order, and only when a native
            // object exists.
            nSetFabbyByteBuffer(nativeInstance, buffer, widthinput, heightinput);
        }
    }




    public void setSkinTexture(int skinTexture)
    {
        // No link-error retry, unlike setHairTexture.
        nSetSkinTexture(nativeInstance, skinTexture);
    }

    public void setHairTexture(int hairTexture) {
        try {
            nSetHairTexture(nativeInstance, hairTexture);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nSetHairTexture link error. try again!");
            loadMTFilterLibrary();
            nSetHairTexture(nativeInstance, hairTexture);
        }

    }

    public void setNeedCopyTextureInToOut(boolean need){
        try {
            nSetNeedCopyTextureInToOut(nativeInstance, need);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nSetNeedCopyTextureInToOut link error. try again!");
            loadMTFilterLibrary();
            nSetNeedCopyTextureInToOut(nativeInstance, need);
        }
    }

    public void isNeedEyeMouthMask(boolean value){
        try {
            nIsNeedEyeMouthMask(nativeInstance,value);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nIsNeedEyeMouthMask link error. try again!");
            loadMTFilterLibrary();
            nIsNeedEyeMouthMask(nativeInstance,value);
        }
    }

    public void isNeedBlurAlongMask(boolean value){
        try {
            nIsNeedBlurAlongMask(nativeInstance,value);
        } catch (UnsatisfiedLinkError e) {
            Log.e(MTFilterLibrary.FILTERGL_TAG, " MTFilterGLRender nIsNeedBlurAlongMask link error. try again!");
            loadMTFilterLibrary();
            nIsNeedBlurAlongMask(nativeInstance,value);
        }
    }

    public void renderCutOutTearFilterProcessToBitmap(Bitmap inputBitmap, Bitmap sixPicMaskBitmap, int index, float[] uniformColor){
        // uniformColor needs at least three entries. Only the first three are used, and each is
        // truncated toward zero, so 200.7 becomes 200.
        int [] mColor = new int[3];
        for (int i = 0; i < mColor.length; i++) {
            mColor[i] = (int)uniformColor[i];
        }
        nRenderCutOutTearFilterProcessToBitmap(nativeInstance, inputBitmap, sixPicMaskBitmap, index, mColor);

    }

    public void renderCutOutMaskBinarProcessToBitmap(Bitmap inputBitmap){
        nRenderCutOutMaskBinarProcessToBitmap(nativeInstance, inputBitmap);
    }

    public void renderCutOutMaskBlurProcessToBitmap(Bitmap inputBitmap, int blurIndex){
        nRenderCutOutMaskBlurProcessToBitmap(nativeInstance, inputBitmap, blurIndex);
    }

    public Bitmap renderCutoutBlendMaskProcessBitmap(Bitmap inputBitmap, Bitmap bgBitmap, float alpha){
        // Returns null without any native call when either bitmap is null; otherwise it returns
        // the Bitmap that the native side produces.
        if (inputBitmap == null || bgBitmap == null){
            NDebug.i(NDebug.TAG, "MTFilterGLRender bitmap is null.");
            return null;
        }
        return nRenderCutoutBlendMaskProcessBitmap(nativeInstance, inputBitmap, bgBitmap, alpha);
    }
    //-------------------------------------native code------------------------------------------------------------------------

    private native long nCreate();

    private native void nGLRelease(long nativeInstance);

    private native void nTerminateEGL(long nativeInstance);
    private native void nSetInputImageData(long nativeInstance, Bitmap inputBitmap);

    private native void nSetInputCustomMask(long nativeInstance, String maskFileName,int index);

    private native void nSetInputCustomMaskByteBuffer(long nativeInstance, ByteBuffer buffer, int length, int imgWidth, int imgHeight);

    private native void nCreateEGLContext(long nativeInstance);

    private native void nSetOrientation(long nativeInstance,int orientation);

    private native void nFinalizer(long nativeInstance);

    private native void nSetFabbyTexture(long nativeInstance, int fabbyTexture);

    private native void nSetFabbyByteBuffer(long nativeInstance, ByteBuffer buffer, int length, int imgWidth);

    private native void nSetSkinTexture(long nativeInstance, int skinTexture);

    private native void nSetHairTexture(long nativeInstance, int hairTexture);

    private native boolean nSetFilterData(long nativeInstance, long nativeFilterData);

    private native void nSetNeedCopyTextureInToOut(long nativeInstance, boolean isNeedCopyInputTex);

    private native void nSetFaceData(long nativeInstance, long nativeFaceData);

    private native void nSetFilterScaleType(long nativeInstance,final int type);

    private native void nSetDisPlayView(long nativeInstance,float[] display);

    private native int nRenderToOutTexture(long nativeInstance, int textureInput, int width, int height,
        int rotate, int flipx, int flipy, float alpha);

    private native void nRenderToBitmap(long nativeInstance, Bitmap outputBitmap, float alpha);

    private native void nRenderToNativeBitmap(long nativeInstance, long nativeBitmapInstance, float alpha);

    private native void nIsNeedEyeMouthMask(long nativeInstance,final boolean value);

    private native void nIsNeedBlurAlongMask(long nativeInstance,final boolean value);

    private native boolean nPreLoadMaterialTexture(long nativeInstance, int type, int materialUniqueId);
    private native void nChangeUniformValue(long nativeInstance, int materialUniqueId, String uniformName, float value, int type);
    private native void nChangeUniformValue_floatArray(long nativeInstance, int materialUniqueId, String uniformName, float[] value, int type);

    private native void nRenderCutOutTearFilterProcessToBitmap(long nativeInstance, Bitmap inputBitmap, Bitmap sixPicMaskBitmap, int index, int[] uniformColor);

    private native void nRenderCutOutMaskBinarProcessToBitmap(long nativeInstance, Bitmap inputBitmap);

    private native void nRenderCutOutMaskBlurProcessToBitmap(long nativeInstance, Bitmap inputBitmap, int blurIndex);

    private native Bitmap nRenderCutoutBlendMaskProcessBitmap(long nativeInstance, Bitmap inputBitmap, Bitmap bgBitmap, float alpha);
}
