/*
 * The six player status constants: prepare, render start, start, pause, stop and complete.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

@Keep
public enum MTMediaPlayerStatus {
    MTMediaPlayerStatusOnPrepare, MTMediaPlayerStatusRenderStart, MTMediaPlayerStatusOnStart, MTMediaPlayerStatusOnPause, MTMediaPlayerStatusOnStop, MTMediaPlayerStatusOnComplete
}
