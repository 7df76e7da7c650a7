package com.nordadex.vcus.koin

import androidx.camera.core.impl.utils.executor.e
import androidx.databinding.g_2
import com.nordadex.vcus.VcusApp
import dsl.buildModule
import module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import parameters.ParametersHolder

// basic module: registers the application instance as a root-scoped singleton
val basicModule: Module = buildModule {
    // The cast throws ClassCastException when the resolved value is not a VcusApp.
    val definition: Scope.(ParametersHolder) -> VcusApp = { e.i(this) as VcusApp }
    // A null qualifier and no secondary types mean lookup only by VcusApp.
    val factory = g_2.i(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            VcusApp::class,
            null,
            definition,
            Kind.Singleton,
            emptyList()
        ),
        this
    )
    // Only eager modules queue this singleton for creation at start.
    if (createdAtStart) {
        prepareForCreationAtStart(factory)
    }
    Pair(this, factory)
}
