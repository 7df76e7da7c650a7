/*
 * Player status codes with a reverse lookup from a numeric code to the name of the constant that
 * declares it. The static block fills mMap by reflection over every public int field, including
 * those inherited from MTMVPlayerErrorInfo. It must stay below the mMap declaration, because
 * static initializers run in textual order.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

import com.renvozo.mtmvcore.application.MTMVPlayerErrorInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

/**
 * 播放器状态码统一管理
 * 严禁出现重复定义，请保持最新状态
 */
@Keep
public class MTMediaPlayerStatusCode extends MTMVPlayerErrorInfo {
    private static final String TAG = "MTMediaPlayerStatusCode";
    public static final String UNKNOWN_MSG = "unknown status message";
    public static final int MTMEDIA_ERROR_UNKNOWN = 10;

    public static final int MTMEDIA_ERROR_SAVE = 9000000;
    public static final int MTMEDIA_ERROR_SAVE_PROGRESS_NOT_INCREASE = MTMEDIA_ERROR_SAVE + 1;
    public static final int MTMEDIA_ERROR_SAVE_CHECK_VIDEO_FAIL = MTMEDIA_ERROR_SAVE + 2;
    public static final int MTMEDIA_ERROR_SAVE_PROGRESS_NOT_INCREASE_VIDEO_COMPLETE = MTMEDIA_ERROR_SAVE + 3;

    public static final Map<Integer, String> mMap = new HashMap<>();

    static {
        Field[] fields = MTMediaPlayerStatusCode.class.getFields();
        boolean isSucc = true;
        Map<Integer, String> tempMap = new HashMap<>();
        for (Field f : fields) {
            if (f.getType() == int.class) {
                try {
                    int code = f.getInt(MTMediaPlayerStatusCode.class);
                    String value = f.getName();
                    // If two fields share a value, the one that getFields reports later overwrites
                    // the earlier name, and that order is unspecified.
                    tempMap.put(code, value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    Logger.logError(TAG, "cannot find field, " + e.toString());
                    // A failed read leaves mMap empty, so queryMsg then returns UNKNOWN_MSG for
                    // every code.
                    isSucc = false;
                    break;
                }
            }
        }
        if (isSucc) {
            mMap.clear();
            mMap.putAll(tempMap);
        }
    }

    /**
     * For example, queryMsg(9000002) returns "MTMEDIA_ERROR_SAVE_CHECK_VIDEO_FAIL", while a code
     * with no matching field returns UNKNOWN_MSG.
     */
    public static String queryMsg(int code) {
        if (mMap != null && !mMap.isEmpty() && mMap.containsKey(code)) {
            return mMap.get(code);
        } else {
            return UNKNOWN_MSG;
        }
    }
}
