package app.viewmodel.params

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.c
import qualifier.KoinQualifier
import parameter.KoinParametersHolder
import kotlin.reflect.KClass

/**
 * Inputs for resolving a ViewModel of clazz; qualifier and both providers may be null.
 */
class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val qualifier: KoinQualifier?,
    val bundleProvider: (() -> Bundle)?,
    val parametersProvider: (() -> KoinParametersHolder?)?,
    val storeOwner: ViewModelStoreOwner,
    val savedStateOwner: c?
)
