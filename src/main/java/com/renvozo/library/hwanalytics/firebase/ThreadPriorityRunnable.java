/*
 * Shared stateless Runnable that, when run, lowers the calling thread's priority to Android's
 * background level.
 */
package com.renvozo.library.hwanalytics.firebase;

import android.os.Process;

public final class ThreadPriorityRunnable implements Runnable {

    public static final ThreadPriorityRunnable instance = new ThreadPriorityRunnable();

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }
}
