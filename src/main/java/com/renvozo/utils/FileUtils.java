/*
 * Builds the path of the app's MTMVCaches folder and offers helpers to create, delete and list
 * paths on the file system. Whether external storage is mounted, read-write or read-only, is read
 * once at class load and cached. createDir and removeItemAtPath do nothing without that flag, and
 * getAvailableSpace then reports -1. Deletion is recursive: deleteDirectory handles files through
 * deleteFile and subfolders through itself, and stops at the first failure.
 */
package com.renvozo.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.debug.Logger;

import util.StringUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件工具类
 */
@Keep
public class FileUtils {
    private static final String TAG = "FileUtils";
    static public final String separator = File.separator;

    public static final String DEF_CACHE_DIR_NAME = "MTMVCaches";

    /**
     * Set once in the static block, so later mount or unmount events are not reflected.
     */
    private static final boolean isStorageReadable;

    static {
        String state = Environment.getExternalStorageState();
        isStorageReadable = Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.
                equals(state);
    }

    /**
     * 获取缓存文件路径
     *
     * @param context ctx
     */
    public static String getAndMkdirsMTMVCacheDir(Context context) {
        // The result always ends with the separator. It sits under the external app cache, or
        // under /data/data/<package>/cache when that is unavailable. The MTMVCaches folder is
        // created here (by createDir, so only while external storage is readable).
        String full_path = "";
        full_path = getSDCachePath(context);
        if (!TextUtils.isEmpty(full_path)) {
            // Makes the external cache folder itself; the call below then adds MTMVCaches under
            // it.
            createDir(full_path);

        } else {
            // Reached when external storage is unreadable or has no app cache folder; the path is
            // assembled from the package name instead of asking the Context.
            full_path = separator + "data" + separator + "data";
            full_path += separator + context.getPackageName();
            full_path += separator + "cache";
        }
        full_path += separator + DEF_CACHE_DIR_NAME + separator;
        createDir(full_path);
        return full_path;
    }

    /**
     * Works depth-first, and the first failed child stops the walk and returns false, leaving
     * anything already deleted gone. Returns false when the path is missing or not a directory,
     * and true only if every child and the folder itself were removed.
     */
    public static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = StringUtils.concat(sPath, File.separator);
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
            //删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        //删除当前目录
        //noinspection SimplifiableIfStatement
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }


    public static File createDir(final String strPath) {
        // A spaceLimit of 0 skips the free-space test, so only the cached readable flag gates
        // creation.
        if (!isExternalStorageWritable(strPath, 0)) {
            return null;
        }
        if (TextUtils.isEmpty(strPath)) {
            return null;
        }
        // Returns the File even when mkdirs fails; null comes back only when storage is unreadable
        // or the path is null or empty.
        File theDir = new File(strPath);
        if (!theDir.exists()) {
            theDir.mkdirs();
        }
        return theDir;
    }

    /**
     * Uses the same gates as createDir, and the delete result is discarded, so callers cannot tell
     * whether anything was removed.
     */
    public static void removeItemAtPath(final String strPath) {
        if (!isExternalStorageWritable(strPath, 0)) {
            return;
        }
        if (TextUtils.isEmpty(strPath)) {
            return;
        }
        File tmpFile = new File(strPath);
        if (tmpFile.isDirectory()) {
            deleteDirectory(strPath);
        } else {
            deleteFile(strPath);
        }
    }

    /**
     * An empty string signals no usable external cache; otherwise the path ends with the
     * separator.
     */
    private static String getSDCachePath(Context ctx) {
        String ExternalAppCacheDir = "";
        if (!isExternalStorageReadable()) {
            return ExternalAppCacheDir;
        }
        File fi = ctx.getExternalCacheDir();
        if (fi == null) {
            return ExternalAppCacheDir;
        }
        return fi + separator;
    }

    /**
     * Free space in KB usable by the app, computed as blockSize * availableBlocks / 1024, for
     * example 4096 * 1000 / 1024 = 4000. Returns -1 when storage is unreadable or when StatFs
     * throws, because the exception is caught and availSize keeps its initial value.
     */
    private static long getAvailableSpace(String strPath) {
        if (!isExternalStorageReadable()) {
            return -1;
        }
        long availSize = -1;
        try {
            File path = new File(strPath);
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlock = stat.getBlockCountLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            availSize = blockSize * availableBlocks / 1024;
            Logger.verbose(TAG, "blocks size:" + blockSize + ",blocks count:" + totalBlock + ",total size:" + (blockSize * totalBlock / 1024) + "KB", null);
            Logger.verbose(TAG, "available blocks count:" + availableBlocks + ",free space:" + availSize + "KB", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return availSize;
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        return isStorageReadable;
    }

    /* Checks if external storage is readable and, when spaceLimit is positive, has at least spaceLimit KB free */
    public static boolean isExternalStorageWritable(String strPath, int spaceLimit) {
        // A -1 from getAvailableSpace falls below any positive limit, so a space check on
        // unreadable storage or after a failed StatFs returns false.
        if (spaceLimit > 0) {
            if (getAvailableSpace(strPath) < spaceLimit) {
                return false;
            }
        }
        return isExternalStorageReadable();
    }

    /**
     * Returns bare names of direct subfolders in listFiles order, and null rather than an empty
     * array when there are none or strDir is not a directory.
     */
    public static String[] getSubDirs(String strDir) {
        ArrayList arrlist = new ArrayList();
        File filenew = new File(strDir);
        if (filenew.exists() && filenew.isDirectory()) {
            File files[] = filenew.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    arrlist.add(files[i].getName());
                }
            }
        }
        if (arrlist.size() > 0) {
            return (String[]) arrlist.toArray(new String[arrlist.size()]);
        } else {
            return null;
        }
    }

    /**
     * 删除单个文件
     *
     * @param sPath 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    public static boolean exists(String path) {
        return app.serialize.FileUtils.exists(path);
    }
}
