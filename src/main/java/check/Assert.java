package check;

/**
 * Fails fast when a condition that the caller relies on does not hold.
 */
public final class Assert {
    private Assert() {
    }

    public static void isTrue(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("assertion failed");
        }
    }
}
