package com.nordadex.vcus.startup

import android.content.Context
import androidx.startup.Initializer
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.repository.devil.DevilRepository
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tc.d_2
import tc.e

class LoggerInitializer : Initializer<Unit>, KoinComponent {

    /**
     * The injection is lazy, so the lookup happens inside create, after KoinInitializer has run.
     */
    private val devilRepository: DevilRepository by inject()

    override fun create(context: Context) {

        context as VcusApp

        // Format strategy tagged "VCUS-Logger", falling back to the default output strategy
        val builder = e.a_2()
        builder.c = "VCUS-Logger"
        builder.a = true
        // The default is filled in only when nothing was set, so an existing value is kept.
        if (builder.b == null) {
            builder.b = androidx.camera.core.impl.utils.executor.e()
        }
        val logAdapter = DebugLogAdapter(e(builder))
        d_2.a.d.add(logAdapter)

        // This collection lives as long as appScope, and each emitted value replaces the initial
        // debug flag.
        context.appScope.launch {
            devilRepository.isLoggable().collect { loggable ->
                logAdapter.debugEnabled = loggable
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(KoinInitializer::class.java)
    }
}
