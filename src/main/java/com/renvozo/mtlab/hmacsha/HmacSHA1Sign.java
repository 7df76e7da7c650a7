/*
 * Produces a signature string from the native MtlabSign library. The static initializer loads that
 * library once, through NativeLibLoader when an application context exists and otherwise through
 * loadNativeLibraries, and it only logs failures. buildSignature then checks its input, calls the
 * native getSign and strips whitespace from the result.
 */
package com.renvozo.mtlab.hmacsha;

import android.os.Build;
import android.util.Log;

import com.renvozo.core.MteApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nativeloader.NativeLibLoader;

public class HmacSHA1Sign {

    static {
        try {
            if (MteApplication.getInstance().getContext() != null) {
                NativeLibLoader.loadLibrary(MteApplication.getInstance().getContext(), "MtlabSign");
            } else
                loadNativeLibraries();
        }catch (Throwable throwable)
        {
            Log.e("HmacSHA1Sign", new StringBuilder("载入库失败").append(throwable.getMessage()).toString());
        }
    }

    /**
     * @param key       用于签名的key
     * @param timestamp 时间戳
     */
    public static String buildSignature(String key, String secret, long timestamp) {
        String signString = "";
        // A null or empty key or secret returns "" without any native call.
        if (key == null || secret == null || secret.length() == 0 || key.length() == 0) {
            Log.e("HmacSHA1Sign", "getSignResult get key or secret is null");
            return signString;
        }

        String rawSign = null;
        try {
            // If the library failed to load, the UnsatisfiedLinkError is printed, rawSign stays
            // null and "" is returned.
            rawSign = getSign(null, key, secret, timestamp + "");
        } catch (UnsatisfiedLinkError err) {
            err.printStackTrace();
        }

        if (rawSign != null) {
            // The \s* branch matches any whitespace run, so every whitespace character is removed:
            // "ab c\n" becomes "abc".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(rawSign);
            signString = m.replaceAll("");
        }

        return signString;
    }

    public static void loadNativeLibraries()
    {
        // Only the first, preferred ABI picks the C++ runtime; any other ABI is logged and
        // MtlabSign is still loaded.
        String abi = Build.SUPPORTED_ABIS[0];//获取当前正在运行的设备中第一个最匹配的ABI
        if(abi.equals("armeabi-v7a"))
            System.loadLibrary("gnustl_shared");
        else if(abi.equals("arm64-v8a"))
            System.loadLibrary("c++_shared");
        else
            Log.e("HmacSHA1Sign", "当前abi="+abi);
        System.loadLibrary("MtlabSign");
    }

    private native static String getSign(String key,
                                                String signText,
                                                String secret,
                                                String timeStamp);
}
