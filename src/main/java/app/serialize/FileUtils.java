/*
 * Creates directories and files and checks or deletes paths, refusing any creation when external
 * storage was neither mounted nor mounted read-only at class load. createFile first makes the
 * parent directory through exists and createDirectory, then creates the file. It returns null on
 * failure instead of throwing.
 */
package app.serialize;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import app.log.AppLogger;

public final class FileUtils
{
    public static final boolean EXTERNAL_STORAGE_AVAILABLE;
    static
    {
        // Read once when the class loads, so later mount or unmount changes are not seen by the
        // methods below.
        String state = Environment.getExternalStorageState();
        EXTERNAL_STORAGE_AVAILABLE = state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }
    public static File createDirectory(String path)
    {
        if (!EXTERNAL_STORAGE_AVAILABLE)
        {
            return null;
        }
        if (TextUtils.isEmpty(path))
        {
            return null;
        }
        File file = new File(path);
        if (!file.exists())
        {
            // The mkdirs result is not checked, so the returned File may name a directory that
            // could not be made.
            file.mkdirs();
        }
        return file;
    }
    public static File createFile(String path) {
        if (!EXTERNAL_STORAGE_AVAILABLE) {
            return null;
        }
        AppLogger.info("FileUtils","createNewFile path = " + path);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // An existing path is returned as it is, whether it names a file or a directory.
            if (file.exists()) {
                return file;
            } else {
                if (file.isDirectory()) {
                    file.mkdirs();
                    return file;
                }
                String parentPath = "";
                if (!TextUtils.isEmpty(path)) {
                    // For example /sdcard/a/b.txt gives parent /sdcard/a and smallPath /sdcard/a/.
                    String parent = new File(path).getParent();
                    if (!TextUtils.isEmpty(parent)) {
                        String smallPath = parent + "/";
                        if (!exists(smallPath)) {
                            createDirectory(smallPath);
                        }
                        File smallFile = new File(smallPath);
                        try {
                            // parentPath is kept only when that directory now exists and is
                            // neither empty nor the root.
                            if (smallFile.exists() && !smallFile.getPath().equals("") && !smallFile.getPath().equals("/")) {
                                parentPath = smallPath;
                            }
                        } catch (Exception ignored) {
                        }

                    }
                }

                AppLogger.info("FileUtils","createNewFile getParentPath = " + parentPath);
                // With no parent, as for a bare name like b.txt, parentPath stays empty, which
                // neither exists nor can be made, so the method ends with null.
                if (!new File(parentPath).exists()) {
                    if (new File(parentPath).mkdirs()) {
                        try {
                            file.createNewFile();
                            return file;
                        } catch (IOException e) {
                            AppLogger.error("FileUtils","e:" + e.toString());
                        }
                    }
                } else {
                    try {
                        // createNewFile returns false when the file appeared in the meantime; the
                        // File is returned either way.
                        file.createNewFile();
                        return file;
                    } catch (IOException e) {
                        AppLogger.error("FileUtils","e:" + e.toString());
                    }
                }

                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean exists(String path) {
        return new java.io.File(path).exists();
    }

    public static boolean deleteFile(String filePath)
    {
        boolean flag = false;
        // false for an empty path, a missing file or a delete that failed.
        if (!TextUtils.isEmpty(filePath))
        {
            File file = new File(filePath);
            if (file.exists())
            {
                flag = file.delete();
            }
        }
        return flag;
    }
}
