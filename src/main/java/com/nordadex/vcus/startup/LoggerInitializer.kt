/*
 * Adds a Logger adapter that prints pretty-formatted lines with thread info. For the life of the
 * app scope, it keeps that adapter's on/off flag in step with the repository's isLoggable flow.
 * Until the flow first emits, logging follows AppTools.isDebug.
 */
package com.nordadex.vcus.startup

import android.content.Context
import androidx.startup.Initializer
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.repository.devil.DevilRepository
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class LoggerInitializer : Initializer<Unit>, KoinComponent {

    /**
     * Resolved lazily from the global Koin container on first use inside the coroutine, which is
     * why KoinInitializer must run first.
     */
    private val devilRepository: DevilRepository by inject()

    override fun create(context: Context) {

        context as VcusApp

        // Format strategy tagged "VCUS-Logger", falling back to the default output strategy
        val builder = PrettyFormatStrategy.newBuilder()
        builder.tag("VCUS-Logger")
        builder.showThreadInfo(true)
        val logAdapter = DebugLogAdapter(builder.build())
        Logger.addLogAdapter(logAdapter)

        // collect suspends for as long as the flow keeps emitting, so each new value switches the
        // adapter's output on or off.
        context.appScope.launch {
            devilRepository.isLoggable.collect { loggable ->
                logAdapter.debugEnabled = loggable
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(KoinInitializer::class.java)
    }
}
