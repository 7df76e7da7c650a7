package com.nordadex.vcus.startup

import com.nordadex.vcus.util.AppTools
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy

class DebugLogAdapter(formatStrategy: FormatStrategy) : AndroidLogAdapter(formatStrategy) {

    /**
     * This starts from AppTools.isDebug, and LoggerInitializer then overwrites it with every
     * isLoggable value.
     */
    internal var debugEnabled = AppTools.isDebug

    override fun isLoggable(priority: Int, tag: String?): Boolean {
        return debugEnabled
    }

}
