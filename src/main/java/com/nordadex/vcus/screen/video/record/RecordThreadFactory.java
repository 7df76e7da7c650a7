/*
 * Supplies threads for recording work through one shared INSTANCE; each new thread runs the given
 * task under the same fixed name.
 */
package com.nordadex.vcus.screen.video.record;

import java.util.concurrent.ThreadFactory;

public final class RecordThreadFactory implements ThreadFactory {

    public static final RecordThreadFactory INSTANCE = new RecordThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "RecordThread");
    }
}
