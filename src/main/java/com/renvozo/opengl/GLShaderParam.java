/*
 * Java handle for a shader parameter set held in native memory, whose address native code stores
 * in mNativeContext. The static block loads the native library and runs native_init before any
 * instance exists. The constructor checks the id and calls native_setup. After that, shader
 * sources, textures and uniform values are pushed through native setters. release frees the native
 * side, and finalize throws if an instance is collected without release having been called.
 */
package com.renvozo.opengl;

import androidx.annotation.Keep;

import com.renvozo.flymedia.glx.utils.GlxNativesLoader;

import java.security.InvalidParameterException;

public final class GLShaderParam {
    public static final int INVALID_SHADER_ID = -1;
    // **************************************以下为Graphics 运行时开启的Shader***********************************
    public static final int ST_NONE = 0; // 没有脸型
    public static final int ST_MAPY2 = 1; // 50*50 黑白脸型
    public static final int ST_GENERAL_MAP = 2; // 通用脸型
    public static final int ST_BLOWOUT_OVERLAP_MAP = 3;// 三方不透明脸型滤镜
    public static final int ST_PSOVERLAY_ANJIAO_LUT = 4;
    public static final int ST_FEN_NEN_XI = 5; // 粉嫩系
    public static final int ST_BAI_LU = 6; // 白鹿
    public static final int ST_BLACK_AND_WHITE = 7; // 黑白时代
    public static final int ST_MAPY2_512 = 8; // 512*512 黑白脸型
    public static final int ST_MAPY512x512 = 9; // 512*512 黑白脸型

    static {
        // The library must be loaded first, because native_init is itself a native method and
        // needs it to link.
        GlxNativesLoader.load();
        native_init();
    }

    @Keep
    private long mNativeContext; // accessed by native methods
    /**
     * Set only by release and checked in finalize.
     */
    public boolean nativeReleased = false;

    private static native void native_init();

    /**
     * 初始化一个ShaderParam
     * @param id ShaderID
     * @param type Shader 生命周期类型
     */
    public GLShaderParam(int id, int type) {
        // Negative ids are rejected before any native state is created, including
        // INVALID_SHADER_ID (-1); id 0 is accepted.
        if(id < 0) {
            throw new InvalidParameterException("Shader ID is invalid !");
        } else {
            native_setup(id, type);
        }
    }

    /**
     * 主动开启自定义Shader
     *
     * @param fs shader 内容
     */
    public native void setFragShader(String fs);

    public native void setVertShader(String vs);

    public native int getId();

    public native int getType();

    /**
     * Frees the native context and then marks it released. Holding this object's lock serialises
     * concurrent calls to release.
     */
    public void release() {
        synchronized (this) {
            native_finalize();
            nativeReleased = true;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Throws instead of freeing native memory, so a missed call to release surfaces as an
        // error during collection.
        if (!nativeReleased) {
            throw new RuntimeException("GLShaderParam native res leak, please call func `release`");
        }
        super.finalize();
    }

    /**
     * 注意： setTexture方法为特效素材提供纹理
     */
    public native void setTexture(String graphName, int textureId, boolean deleteWhenRelease);

    /**
     * 提供yuv 图，或则未预判的图片数据
     */
    public native void setTexture(byte[] northWest, byte[] northEast, byte[] southWest, int width, int height, int strideWidth);

    public native void setUniformValue(String variantName, int v1);

    public native void setUniformValue(String variantName, int v1, int v2);

    public native void setUniformValue(String variantName, int v1, int v2, int v3);

    public native void setUniformValue(String variantName, int v1, int v2, int v3, int v4);

    public native void setUniformValue(String variantName, int start, int len, float[] value);

    public native void setUniformValue(String variantName, float v1);

    public native void setUniformValue(String variantName, float v1, float v2);

    public native void setUniformValue(String variantName, float v1, float v2, float v3);

    public native void setUniformValue(String variantName, float v1, float v2, float v3, float v4);

    private native void native_setup(int id, int type);

    private native void native_finalize();

    /**
     * The native address that Graphics.registerShaderParam passes to its native registration call.
     */
    public final long getNativeContext() {
        return mNativeContext;
    }
}
