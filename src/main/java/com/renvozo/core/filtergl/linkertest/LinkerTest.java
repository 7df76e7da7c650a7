/*
 * Builds a diagnostic string showing where a native library sits inside the app's APKs. The base
 * APK and any split APKs are opened as zip files and scanned for entries under lib/ that end in
 * the library's file name. Each match adds "apk:entry;" and each APK that cannot be read adds
 * "apk: message;".
 */
package com.renvozo.core.filtergl.linkertest;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Tells, after a native library failed to link, which of the app's APKs hold it.
 */
public class LinkerTest {

    public static String findAPKWithLibrary(Context context, String libName) {
        ApplicationInfo info = context.getApplicationInfo();
        List<String> apks = new ArrayList<>();
        apks.add(info.sourceDir);
        if (info.splitSourceDirs != null) {
            for (String split : info.splitSourceDirs) {
                apks.add(split);
            }
        }
        // For libName "foo", this gives "libfoo.so".
        String soName = "lib" + libName + ".so";
        StringBuilder found = new StringBuilder();
        for (String apk : apks) {
            if (apk == null) {
                continue;
            }
            try (ZipFile zip = new ZipFile(apk)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Any ABI folder matches, so lib/arm64-v8a/libfoo.so and
                    // lib/armeabi-v7a/libfoo.so both count.
                    if (name.startsWith("lib/") && name.endsWith("/" + soName)) {
                        found.append(apk).append(':').append(name).append(';');
                    }
                }
            } catch (IOException e) {
                found.append(apk).append(": ").append(e.getMessage()).append(';');
            }
        }
        // Only when no match and no I/O error were found does the message list every APK path
        // searched.
        return found.length() == 0 ? soName + " not found in " + apks : found.toString();
    }
}
