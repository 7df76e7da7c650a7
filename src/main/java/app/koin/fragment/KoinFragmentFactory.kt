package app.koin.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope

/**
 * A [FragmentFactory] that resolves fragments through Koin, from [scope] when one is set and
 * from the Koin instance otherwise, and falls back to default instantiation when Koin has none.
 */
@Suppress("unused")
class KoinFragmentFactory : FragmentFactory(), KoinComponent {
    val scope: Scope? = null

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val klass = Class.forName(className).kotlin
        // A set scope takes priority over the global Koin instance.
        val fragment: Fragment? = if (scope != null) scope.getOrNull(klass, null, null)
        else getKoin().getOrNull(klass, null, null)
        // When Koin yields nothing, default reflective instantiation needs a public no-argument
        // constructor.
        return fragment ?: super.instantiate(classLoader, className)
    }
}
