/*
 * Shared helpers for closing resources, comparing values and dumping the stack. closeQuietly
 * closes one Closeable, logging and swallowing an IOException, and closeAll applies it to each
 * argument in turn. The file also provides a Long comparator, a null-tolerant equality check, a
 * thread-safe object pool factory and the current thread's stack as text.
 */
package com.renvozo.library.mtmediakit.utils;

import androidx.core.util.Pools;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.util.Comparator;

import app.log.AppLogger;

/**
 * 对象工具类
 */
public final class ObjectUtils {

    /**
     * Orders Longs by numeric value; Serializable lets it be stored inside serializable sorted
     * collections. Unboxing means a null element throws NullPointerException.
     */
    public static class ComparatorLong implements Comparator<Long>, Serializable {
        @Override
        public int compare(Long o1, Long o2) {
            return Long.compare(o1, o2);
        }

        @Override
        public boolean equals(Object obj) {
            // Equal only to itself; this matches the identity hashCode inherited from Object.
            return this == obj;
        }
    }

    /**
     * 关闭资源
     *
     * @param closeable 可关闭资源句柄
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is caught; a runtime exception thrown by close() still
                // propagates to the caller.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
                AppLogger.warn("ObjectUtils",
                                     "close failure, e:" + e.toString());
            }
        }
    }

    /**
     * 关闭资源
     *
     * @param closeable 可关闭资源句柄
     */
    public static void closeAll(Closeable... closeable) {
        // Because each IOException is caught in closeQuietly, one failing resource does not stop
        // the rest from being closed; null entries are skipped.
        for (Closeable item : closeable) {
            closeQuietly(item);
        }
    }

    /**
     * @param <T>   对象
     * @return 容量为60的对象缓存
     */
    public static <T> Pools.Pool<T> createSizedCache() {
        // The pool keeps at most 60 released instances; acquire() returns null when it is empty,
        // so callers create a new object in that case.
        return new Pools.SynchronizedPool<>(60);
    }

    /**
     * Two nulls are equal, exactly one null is unequal, and otherwise the first object's equals
     * decides.
     */
    public static boolean equalsNullSafe(Object object1, Object object2) {
        if (object1 == null && object2 == null) {
            return true;
        } else if (object1 == null || object2 == null) {
            return false;
        } else {
            return object1.equals(object2);
        }
    }

    public static String getStackTraceText() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        int length = stackTrace.length;
        for (int i = 0; i < length; i++) {
            // Each frame is followed by the platform line separator, so non-empty text ends with a
            // separator; an empty frame array gives "".
            buffer.append(stackTrace[i].toString() + System.getProperty("line.separator"));
        }

        return buffer.toString();
    }
}
