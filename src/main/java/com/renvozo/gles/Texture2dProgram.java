/*
 * Builds a program from the given fragment shader through GlUtils.createProgram, then looks up its
 * uniform and attribute locations by name once, so drawing code can bind them without further
 * lookups. The target is GL_TEXTURE_EXTERNAL_OES for external textures, such as camera or video
 * frames, and GL_TEXTURE_2D otherwise.
 */
package com.renvozo.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.gl.GlUtils;

/**
 * A GL program drawing a 2D or external texture, with the handles of its uniforms and attributes.
 * A shader without the optional 3x3 kernel leaves kernelLocation at -1.
 */
public class Texture2dProgram {
    public int programHandle;
    public final int textureTarget;
    public final int mvpMatrixLocation;
    public final int texMatrixLocation;
    public final int positionLocation;
    public final int textureCoordLocation;
    public final int kernelLocation;
    public final int texOffsetLocation;
    public final int colorAdjustLocation;
    /**
     * kernel holds the 3x3 filter weights and texOffset holds 18 floats, two per kernel tap.
     */
    public final float[] kernel = new float[9];
    public final float[] texOffset = new float[18];
    public float colorAdjust;

    public Texture2dProgram(boolean external, String fragmentShader) {
        textureTarget = external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        programHandle = GlUtils.createProgram(fragmentShader);
        // A name the shader lacks or does not use yields -1, and glUniform calls with location -1
        // are silently ignored.
        mvpMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        kernelLocation = GLES20.glGetUniformLocation(programHandle, "uKernel");
        texOffsetLocation = GLES20.glGetUniformLocation(programHandle, "uTexOffset");
        colorAdjustLocation = GLES20.glGetUniformLocation(programHandle, "uColorAdjust");
    }
}
