/*
 * Static OpenGL ES 2.0 helpers that create and configure textures, attach them to framebuffers,
 * compile and link shader programs, and wrap float arrays in native-order direct buffers. All
 * texture creation goes through createTex, which fills the caller's id array and sets wrap and
 * filter parameters. createFBO and the sized create2DTex overload then allocate RGBA storage on
 * top of it. createProgram relies on loadShader and reports failure as 0 rather than throwing.
 * Every GL call acts on the context that is current on the calling thread, so these methods must
 * run on a thread that has a current GL context.
 */
package com.renvozo.opengl;

import android.opengl.GLES20;

import com.renvozo.debug.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FlyGlUtils {
    private static final String TAG = "FLY_GLUtils";

    /**
     * Fills textures with new 2D textures and fbos with framebuffer names, then pairs them by
     * index: framebuffer i gets texture i as its colour attachment, with width x height RGBA byte
     * storage. textures must hold at least fbos.length entries, since it is indexed by i. Failures
     * are only logged. On return the last framebuffer stays bound, and so does its texture on
     * GL_TEXTURE_2D.
     */
    public static void createFBO(int[] fbos, int[] textures, int width, int height) {
        FlyGlUtils.create2DTex(textures);
        GLES20.glGenFramebuffers(fbos.length, fbos, 0);

        for (int i = 0; i < fbos.length; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Null data allocates storage without initialising it, for width*height RGBA pixels at
            // 4 bytes each; for example 720x1280 gives 3,686,400 bytes, to be filled later by
            // rendering.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbos[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[i], 0);
            // Reading glGetError here returns one pending error flag and also clears it.
            Logger.verbose(TAG, "initFBO error status: " + GLES20.glGetError(), null);
            // Completeness is checked while fbos[i] is still bound; an incomplete framebuffer is
            // logged but kept in the array.
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Logger.error(TAG, "initFBO failed, status: " + status, null);
            }
        }
    }

    /**
     * Compiles both stages, links them and returns the program id. It returns 0 when either shader
     * fails to compile or linking fails. Shader objects are deleted on every path, so the caller
     * owns only the returned program.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (pixelShader == 0) {
            // The vertex shader compiled successfully, so it is deleted here because its fragment
            // partner failed.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }

        int program = GLES20.glCreateProgram();
        if (program == 0) {
            Logger.error(TAG, "Could not create program", null);
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, pixelShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);

        if (linkStatus[0] != GLES20.GL_TRUE) {
            Logger.error(TAG, "Could not link program: ", null);
            Logger.error(TAG, GLES20.glGetProgramInfoLog(program), null);
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // Deleting after linking only flags the attached shaders; GL frees them when the program
        // itself is deleted, so the linked program keeps working.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(pixelShader);
        return program;
    }

    /**
     * Creates a shader of shaderType, compiles source and returns its id. On failed compilation it
     * logs the info log, deletes the shader and returns 0. The full source is logged verbosely on
     * each call.
     */
    public static int loadShader(int shaderType, String source) {
        Logger.verbose(TAG, "loadShader:\n" + source, null);
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Logger.error(TAG, "Could not compile shader " + shaderType + ":", null);
            Logger.error(TAG, " " + GLES20.glGetShaderInfoLog(shader), null);
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    /**
     * Generates textures.length 2D textures with edge clamping and linear filtering, but allocates
     * no image storage.
     */
    public static void create2DTex(int[] textures) {
        FlyGlUtils.createTex(textures, GLES20.GL_TEXTURE_2D, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_LINEAR);
    }

    /**
     * Adds width x height RGBA storage to each texture created by create2DTex(int[]); the last
     * texture stays bound on return.
     */
    public static void create2DTex(int[] textures, int width, int height) {
        FlyGlUtils.create2DTex(textures);
        for (int i = 0; i < textures.length; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
    }

    /**
     * Uses the same wrap and filter setup as create2DTex on the texture target given by the
     * constant; no storage is allocated here.
     */
    public static void createExternalOESTex(int[] textures) {
        FlyGlUtils.createTex(textures, 0x8D65, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_LINEAR);
    }

    /**
     * Copies coords into direct memory sized at 4 bytes per float; for example 8 floats take 32
     * bytes.
     */
    public static FloatBuffer createFloatBuffer(float[] coords) {
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        // Native byte order makes the floats readable by native code without swapping.
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        // Rewinds the buffer so readers start at the first float rather than after the last one
        // written.
        fb.position(0);
        return fb;
    }

    /**
     * Generates one texture name per array slot. On texTarget it sets both wrap axes to wrap and
     * both min and mag filters to filter. The last texture stays bound to texTarget on return.
     */
    public static void createTex(int[] textures, int texTarget, int wrap, int filter) {
        GLES20.glGenTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            GLES20.glBindTexture(texTarget, textures[i]);
            GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_WRAP_S, wrap);
            GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_WRAP_T, wrap);
            GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_MIN_FILTER, filter);
            GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        }
    }
}
