/*
 * Bundles what is needed to fetch a ViewModel from Koin: the class, an optional qualifier,
 * optional bundle and parameter providers, and the store and saved-state owners.
 */
package app.viewmodel.params

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier?,
    val bundleProvider: (() -> Bundle)?,
    val parametersProvider: (() -> ParametersHolder)?,
    val storeOwner: ViewModelStoreOwner,
    val savedStateOwner: SavedStateRegistryOwner?
)
