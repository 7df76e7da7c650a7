/*
 * Static native entry points for MTVideoTools: one creates a handle, one frees it, and qtFastStart
 * works on it.
 */
package com.renvozo.media.tools.filter;

/** The native side of MTVideoTools. */
public class MediaEditJNI {
    public static native long new_MTVideoTools();

    public static native void delete_MTVideoTools(long jarg1);

    public static native int MTVideoTools_qtFastStart(long jarg1, MTVideoTools jarg1_, String jarg2, String jarg3);
}
