/*
 * Draws one texture as a full-screen quad with the held shader program, taking vertex and
 * texture-coordinate data from a shared full-rectangle Drawable2d. draw clears the target, binds
 * the program, texture, both matrices and both vertex attributes, uploads 3x3 convolution uniforms
 * only when the shader has them, issues one triangle-strip draw, then unbinds everything and turns
 * blending off. release deletes the GL program and drops the reference, so any draw after release
 * fails in requireNonNull. Both methods issue GLES20 calls and so need a current GL context on the
 * calling thread.
 */
package com.renvozo.gles;

import android.opengl.GLES20;

import com.renvozo.debug.Logger;

import app.gl.GlUtils;

import java.nio.FloatBuffer;
import java.util.Objects;

/**
 * 用于将指定纹理绘制成全屏矩形。
 */
public final class TextureDrawer {
    public final Drawable2d drawable = new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);
    public Texture2dProgram program;

    public TextureDrawer(final Texture2dProgram program) {
        this.program = program;
    }

    /**
     * 绘制一帧到当前显示缓冲。
     *
     * @param textureId 待绘制的纹理。
     * @param texMatrix 纹理矩阵。
     */
    public final void draw(final int textureId, final float[] texMatrix) {
        final Texture2dProgram program = this.program;
        final float[] mvpMatrix = GlUtils.IDENTITY_MATRIX;
        final FloatBuffer vertexBuffer = drawable.vertexBuffer;
        final int vertexCount = drawable.vertexCount;
        final int coordsPerVertex = drawable.coordsPerVertex;
        final int vertexStride = drawable.vertexStride;
        final FloatBuffer texCoordBuffer = drawable.texCoordBuffer;
        final int texCoordStride = drawable.texCoordStride;
        // program becomes null after release(); the check fails fast with a NullPointerException
        // before any GL state is changed.
        Objects.requireNonNull(program);
        GlUtils.checkGlError("draw start");
        // The target is first filled with opaque red (alpha 1.0), so the clear value is what the
        // blend step below combines with.
        GLES20.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        // RGB is src*1 + dst*0, so texture colour replaces the red; alpha is src*0 + dst*1, so the
        // cleared alpha 1.0 is kept. A texel with alpha 0.3 still leaves alpha 1.0 in the buffer.
        GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ZERO, GLES20.GL_ZERO, GLES20.GL_ONE);
        GLES20.glUseProgram(program.programHandle);
        GlUtils.checkGlError("glUseProgram");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(program.textureTarget, textureId);
        // An identity MVP matrix passes the quad's coordinates straight through, so the
        // full-rectangle vertices span the whole viewport.
        GLES20.glUniformMatrix4fv(program.mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GlUtils.checkGlError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(program.texMatrixLocation, 1, false, texMatrix, 0);
        GlUtils.checkGlError("glUniformMatrix4fv");
        GLES20.glEnableVertexAttribArray(program.positionLocation);
        GlUtils.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.positionLocation, coordsPerVertex, GLES20.GL_FLOAT, false,
                vertexStride, vertexBuffer);
        GlUtils.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(program.textureCoordLocation);
        GlUtils.checkGlError("glEnableVertexAttribArray");
        // Texture coordinates are read as 2 floats (s, t) per vertex, whatever coordsPerVertex is
        // for positions.
        GLES20.glVertexAttribPointer(program.textureCoordLocation, 2, GLES20.GL_FLOAT, false,
                texCoordStride, texCoordBuffer);
        GlUtils.checkGlError("glVertexAttribPointer");
        // 仅当着色器带有卷积核时才上传卷积参数
        final int kernelLocation = program.kernelLocation;
        // A negative location means the linked shader has no kernel uniform; then the kernel,
        // offsets and colour adjust are all skipped. Otherwise 9 kernel weights and 9 vec2 offsets
        // (18 floats) are uploaded.
        if (kernelLocation >= 0) {
            GLES20.glUniform1fv(kernelLocation, 9, program.kernel, 0);
            GLES20.glUniform2fv(program.texOffsetLocation, 9, program.texOffset, 0);
            GLES20.glUniform1f(program.colorAdjustLocation, program.colorAdjust);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtils.checkGlError("glDrawArrays");
        // Attributes, texture, program and blending are reset so GL code that runs after this draw
        // starts from default state.
        GLES20.glDisableVertexAttribArray(program.positionLocation);
        GLES20.glDisableVertexAttribArray(program.textureCoordLocation);
        GLES20.glBindTexture(program.textureTarget, 0);
        GLES20.glUseProgram(0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * 释放内部所有 GL 资源。
     */
    public final void release() {
        final Texture2dProgram program = this.program;
        if (program != null) {
            Logger.verbose("GLES20Utils", "deleting program " + program.programHandle, null);
            GLES20.glDeleteProgram(program.programHandle);
            // The handle is set to -1 and this.program nulled, so a second release() does nothing
            // and never deletes the same program twice.
            program.programHandle = -1;
            this.program = null;
        }
    }
}
