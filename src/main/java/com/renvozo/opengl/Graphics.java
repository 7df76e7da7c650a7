/*
 * Static bridge that passes GLShaderParam instances to native code by their native context
 * address, and unregisters them by shader id.
 */
package com.renvozo.opengl;

import androidx.annotation.Keep;

import com.renvozo.debug.Logger;

import java.util.List;
import java.util.Objects;

@Keep
public final class Graphics {
    private static final String TAG = "Graphics";

    /**
     * 注册 GL SHADER
     */
    private static native boolean registerShaderParam(long paramID);

    /**
     * Registers each non-null param in order and returns the result for the last non-null one, so
     * a failure earlier in the list is only logged. With no non-null params it returns false.
     */
    public static boolean registerShaderParam(GLShaderParam... params) {
        boolean result = false;
        /* register shader param and set shader data to native */
        for (GLShaderParam param : params) {
            if (param != null) {
                if (!(result = Graphics.registerShaderParam(param))) {
                    Logger.error(TAG, "registerShaderParam " + param.getId() + " fail!", null);
                }
            }
        }

        return result;
    }

    /**
     * Throws NullPointerException for a null param; otherwise registers its native address.
     */
    public static boolean registerShaderParam(GLShaderParam param) {
        Objects.requireNonNull(param, "parse param must not be null");
        return registerShaderParam(param.getNativeContext());
    }

    /**
     * Copies the list into an array and delegates to the varargs overload, which skips null
     * elements.
     */
    public static boolean registerShaderParam(List<GLShaderParam> paramList) {
        GLShaderParam[] paramArray = new GLShaderParam[paramList.size()];
        paramList.toArray(paramArray);
        return registerShaderParam(paramArray);
    }

    public static native void unregisterShaderParam(int shaderID);
}
