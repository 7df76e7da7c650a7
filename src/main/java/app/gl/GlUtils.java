/*
 * Static GLES 2 helpers that build a shader program around a fixed vertex shader, compile single
 * shaders, report GL errors and pack float arrays into buffers GL can read. createProgram calls
 * loadShader for each stage and checkGlError after GL calls. Compile and link failures are logged
 * and reported by returning 0, not by throwing. checkLocation and the shared identity matrix serve
 * callers that look up attributes and set uniforms on the returned program.
 */
package app.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.renvozo.debug.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Helpers for GLES20.
 */
public final class GlUtils {
    private static final String TAG = "GLES20Utils";


    /**
     * identity matrix
     */
    public static final float[] IDENTITY_MATRIX;

    static {
        IDENTITY_MATRIX = new float[16];
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    /**
     * 创建OpenGL Program<br>
     * @param fragmentShader     fragment shader code
     * @return return opengl program handle or 0
     */
    public static int createProgram(String fragmentShader){
        // The caller's fragment source is linked with this stage: it can read vTextureCoord, which
        // is the texture coordinate transformed by uTexMatrix, and callers must bind uMVPMatrix,
        // uTexMatrix, aPosition and aTextureCoord by these names.
        final String vertexShader =
                "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uTexMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "    gl_Position = uMVPMatrix * aPosition;\n" +
                "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                "}\n";

        int vertexShaderHandle = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        if(vertexShaderHandle == 0){
            return 0;
        }
        int pixelShaderHandle = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        // Deletes the vertex shader already compiled, so a failed fragment stage leaves no shader
        // behind.
        if (pixelShaderHandle == 0) {
            GLES20.glDeleteShader(vertexShaderHandle);
            return 0;
        }

        int programHandle = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        if (programHandle == 0) {
            Logger.error(TAG, "Could not create program", null);
        }

        GLES20.glAttachShader(programHandle, vertexShaderHandle);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(programHandle, pixelShaderHandle);
        checkGlError("glAttachShader");

        // The link status decides success, not the attach calls; a mismatch between the two stages
        // only shows up here.
        GLES20.glLinkProgram(programHandle);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On failure the info log is written out, the program deleted and 0 returned, so callers
        // must test for 0.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Logger.error(TAG, "Could not link program: ", null);
            Logger.error(TAG, GLES20.glGetProgramInfoLog(programHandle), null);
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }

        return programHandle;
    }

    /**
     * 加载指定类型的shader
     * @param shaderType    GL_VERTEX_SHADER or GL_FRAGMENT_SHADER
     * @param source        代码
     * @return              return a handle to the shader, or 0 on failure
     */
    public static int loadShader(int shaderType, String source){
        int shader = GLES20.glCreateShader(shaderType);
        // checkGlError only logs, so a failed glCreateShader still goes on to the calls below.
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A zero compile status means failure; the info log is read before the shader is deleted,
        // since deletion discards it.
        if (compiled[0] == 0) {
            Logger.error(TAG, "Could not compile shader " + shaderType + ":", null);
            Logger.error(TAG, " " + GLES20.glGetShaderInfoLog(shader), null);
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    /**
     * 获取opengl操作结果
     * @param op  operation
     */
    public static void checkGlError(String op) {
        int error;
        // Unlike EglCore.checkEglError this only logs; glGetError returns one pending flag per
        // call, so only the first error is reported.
        if ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Logger.error(TAG, op + ": glError 0x" + Integer.toHexString(error), null);
        }
    }

    /**
     * 检查program中的{@code name}变量存在与否
     * @param location  location
     * @param name      name
     */
    public static void checkLocation(int location, String name) {
        // glGetAttribLocation and glGetUniformLocation return -1 for a name the linked program
        // lacks or dropped as unused.
        if (location < 0) {
            throw new RuntimeException("Unable to locate '" + name + "' in program");
        }
    }

    /**
     * 创建 {@link FloatBuffer}
     * @param coords        float values to copy
     * @return              a direct buffer in native order, positioned at 0
     */
    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float, e.g. 8 coordinates take 32 bytes; a direct buffer in native byte
        // order is what glVertexAttribPointer can read.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        // put moved the position to the end; resetting it makes GL read from the first float.
        fb.position(0);
        return fb;
    }
}
