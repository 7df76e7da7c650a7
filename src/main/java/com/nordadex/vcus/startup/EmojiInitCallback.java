/*
 * Receives the outcome of EmojiCompat initialisation and only writes a debug log line for success
 * or failure, including the throwable's text on failure; it changes no state.
 */
package com.nordadex.vcus.startup;

import com.nordadex.vcus.extension.LogUtils;

public final class EmojiInitCallback extends androidx.emoji2.text.EmojiCompat.InitCallback {
    public EmojiInitCallback() {
    }

    @Override
    public final void onInitialized() {
        LogUtils.INSTANCE.logDebug("emoji onInitialized", "xyz1");
    }

    @Override
    public final void onFailed(Throwable throwable) {
        LogUtils.INSTANCE.logDebug("emoji onFailed = " + throwable, "xyz1");
    }
}
