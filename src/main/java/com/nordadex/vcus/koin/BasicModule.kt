package com.nordadex.vcus.koin

import com.nordadex.vcus.VcusApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

// basic module: registers the application instance as a root-scoped singleton
val basicModule: Module = module {
    // The cast throws ClassCastException when the resolved value is not a VcusApp.
    single { androidContext() as VcusApp }
}
