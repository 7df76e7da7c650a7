package com.nordadex.vcus.startup

import com.nordadex.vcus.util.AppTools
import tc.a_2
import tc.e

class DebugLogAdapter(formatStrategy: e) : a_2(formatStrategy) {

    /**
     * This starts from AppTools.isDebug(), and LoggerInitializer then overwrites it with every
     * isLoggable value.
     */
    internal var debugEnabled = AppTools.isDebug()

    override fun b(): Boolean {
        return debugEnabled
    }

}
