package com.nordadex.vcus.startup;

import com.nordadex.vcus.extension.LogUtils;

/**
 * Only logs the outcome. It neither retries nor rethrows.
 */
public final class EmojiInitCallback extends k1.a_2.d_2 {
    public EmojiInitCallback() {
    }

    @Override
    public final void b() {
        LogUtils.logDebug("emoji onInitialized", "xyz1");
    }

    /**
     * The failure is logged through the throwable's toString, so no stack trace is kept.
     */
    @Override
    public final void a(Throwable throwable) {
        LogUtils.logDebug("emoji onFailed = " + throwable, "xyz1");
    }
}
