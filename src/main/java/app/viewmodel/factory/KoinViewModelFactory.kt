/*
 * Supplies ViewModels to ViewModelProvider by fetching them from a Koin scope with the class,
 * qualifier and parameters in ViewModelParams; modelClass is ignored and the result is cast
 * unchecked.
 */
package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.params.ViewModelParams
import org.koin.core.scope.Scope

class KoinViewModelFactory<T : ViewModel>(private val scope: Scope,
                                              private val parameters: ViewModelParams<T>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <V : ViewModel> create(modelClass: Class<V>): V {
        return scope.get(parameters.clazz, parameters.qualifier, parameters.parametersProvider) as V
    }
}
