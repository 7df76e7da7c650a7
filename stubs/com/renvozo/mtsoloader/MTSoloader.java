// Stands in for the engine's native library loader (mtsoloader), which can't be had: it hands the
// name to System.loadLibrary (answered by the native stand-in: robolectric.properties
// instrumentedPackages=com.renvozo).
package com.renvozo.mtsoloader;

public class MTSoloader {
    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
