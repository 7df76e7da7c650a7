package androidx.core.util;

/**
 * One text animation of an AR rule ("name,number" in the plist): the name in b, the number in a.
 */
public final class TextAnimationInfo {
    public int a;
    public String b;
}
