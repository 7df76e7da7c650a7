package com.renvozo.library.hwanalytics.spm;

/**
 * Value whose code and count are both fixed at 0; all instances are equal.
 */
public final class MeepoCode {

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof MeepoCode;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Always 0 (0 + 0 * 31), consistent with equals treating every instance as equal.
        return Integer.hashCode(0) + Integer.hashCode(0) * 31;
    }

    @Override
    public final String toString() {
        return "MeepoCode(code=0, count=0)";
    }
}
