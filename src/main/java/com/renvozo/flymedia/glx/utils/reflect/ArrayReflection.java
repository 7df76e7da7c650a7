package com.renvozo.flymedia.glx.utils.reflect;

import java.lang.reflect.Array;

/**
 * Utility class to reflectively access arrays.
 */
public final class ArrayReflection {
    /**
     * Returns the specified index element of the provided array using reflection.
     */
    public static Object get(final Object array, final int i) {
        // Primitive elements come back boxed; a non-array argument or an out-of-range index
        // throws.
        return Array.get(array, i);
    }

    /**
     * Returns the length of the specified array using reflection.
     */
    public static int getLength(final Object array) {
        return Array.getLength(array);
    }

    /**
     * Returns a new array instance using reflection.
     */
    public static Object newInstance(final Class<?> type, final int size) {
        return Array.newInstance(type, size);
    }

    /**
     * Sets the specified index element of the provided array using reflection.
     */
    public static void set(final Object array, final int i, final Object value) {
        // A boxed value is unwrapped into a primitive array; a value that cannot be converted
        // throws IllegalArgumentException.
        Array.set(array, i, value);
    }
}
