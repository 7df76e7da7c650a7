/*
 * Immutable settings for one timeline item: its start and end times, optional callbacks for start
 * and end, and a lock flag.
 */
package com.nordadex.vcus.screen.video.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TimelineItemConfig {

    public final long startTime;

    public final long endTime;

    public final Function0<Unit> onStart;

    public final Function0<Unit> onEnd;

    public final boolean isLocked;

    public TimelineItemConfig(long startTime, long endTime, Function0<Unit> onStart, Function0<Unit> onEnd, boolean isLocked, int i) {

        this.startTime = startTime;
        this.endTime = endTime;
        // Bits of i pick defaults: 8 clears onStart, 16 clears onEnd, and 32 forces isLocked to
        // false. For example, i = 24 nulls both callbacks but keeps the given isLocked. The start
        // and end times are always kept as given.
        if ((i & 8) != 0) {
            onStart = null;
        }
        if ((i & 16) != 0) {
            onEnd = null;
        }
        if ((i & 32) != 0) {
            isLocked = false;
        }

        this.onStart = onStart;
        this.onEnd = onEnd;
        this.isLocked = isLocked;
    }


}
