/*
 * Starts the global Koin container with the application context and the app's four dependency
 * modules. It has no startup dependencies of its own.
 */
package com.nordadex.vcus.startup

import android.content.Context
import androidx.startup.Initializer
import com.nordadex.vcus.koin.basicModule
import com.nordadex.vcus.koin.datasourceModule
import com.nordadex.vcus.koin.repositoryModule
import com.nordadex.vcus.koin.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class KoinInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        //startKoin作用其实是为KoinApplication对象创建了全局单例即Koin容器，并且绑定了applicationContext
        startKoin {
            androidContext(context)
            // startKoin fails if a global Koin is already running, so this must run only once per
            // process.
            this.modules(
                basicModule,
                datasourceModule,
                repositoryModule,
                viewModelModule
            )
        }
    }

    /**
     * Initializers that inject through KoinComponent list this class as a dependency, so the
     * container exists before their lookups.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
