/*
 * Turns a filter config path into a FilterData by asking native code to parse it, deriving the
 * model directory from the config path when only one path is given. Both paths have every
 * "assets/" segment removed before the native call. A native call that throws triggers one library
 * reload and one retry.
 */
package com.renvozo.parse;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.renvozo.core.MTFilterLibrary;

@Keep
public class FilterDataHelper extends MTFilterLibrary {
    private static native long nParserFilterData(String model, String configPath, int matchMeiID, int glNextTextureIndex);

    /**
     * A null or empty path returns null before any native work.
     */
    public static FilterData parserFilterData(String filterConfigPath) {
        if (TextUtils.isEmpty(filterConfigPath)) {
            return null;
        }
        // Uses the config's parent directory as the model directory: "a/b/filter.json" gives
        // "a/b". A path without "/" has no parent directory, and null is returned.
        int lastSlashIndex = filterConfigPath.lastIndexOf("/");
        if (lastSlashIndex < 0) {
            return null;
        }
        String filterConfigRootPath = filterConfigPath.substring(0, lastSlashIndex);
        return parserFilterData(filterConfigRootPath, filterConfigPath);
    }

    public static FilterData parserFilterData(String fileModelDirPath, String filterConfigPath) {
        // Uses 0 for both matchMeiID and glNextTextureIndex.
        return parserFilterData(fileModelDirPath, filterConfigPath, 0, 0);
    }

    public static FilterData parserFilterData(String fileModelDirPath, String filterConfigPath, int matchMeiID, int glNextTextureIndex) {
        if (!TextUtils.isEmpty(filterConfigPath)) {
            // replaceAll removes every occurrence anywhere in the path; for example
            // "assets/filter/assets/a.json" becomes "filter/a.json".
            filterConfigPath = filterConfigPath.replaceAll("assets/", ""); //加载android assets目录要过滤这个字段
        }
        if (!TextUtils.isEmpty(fileModelDirPath)) {
            fileModelDirPath = fileModelDirPath.replaceAll("assets/", "");
        }
        long nativeInstance;
        // Any Throwable from the first call, such as an unlinked native method, causes the library
        // to be reloaded and the call retried once; if the retry also fails, that error propagates
        // to the caller.
        try {
            nativeInstance = nParserFilterData(fileModelDirPath, filterConfigPath, matchMeiID, glNextTextureIndex);
        } catch (Throwable throwable) {
            Log.e("Lier_filterGL", " nParserFilterData fail. try again!");
            MTFilterLibrary.loadMTFilterLibrary();
            nativeInstance = nParserFilterData(fileModelDirPath, filterConfigPath, matchMeiID, glNextTextureIndex);
        }


        // A zero address is reported as null. Any other address is wrapped, which copies its
        // values and sends the device model.
        if (nativeInstance != 0) {
            return new FilterData(nativeInstance);
        }
        return null;
    }
}
