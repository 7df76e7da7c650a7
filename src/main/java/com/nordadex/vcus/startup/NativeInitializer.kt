/*
 * Loads and sets up two native effect libraries on a Default-dispatcher coroutine in the app
 * scope, so create returns at once and startup does not wait for them.
 */
package com.nordadex.vcus.startup

import android.content.Context
import androidx.startup.Initializer
import com.renvozo.core.MTFilterLibrary
import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary
import com.nordadex.vcus.VcusApp
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.orhanobut.logger.Logger

class NativeInitializer : Initializer<Unit> {
    /**
     * Since dependencies() is empty and the work is launched, no other initializer waits for these
     * libraries to be ready.
     */
    override fun create(context: Context) {
        (context as VcusApp).appScope.launch(Dispatchers.Default) {

            val startTime = System.currentTimeMillis()

            PixEffectCoreLibrary.ndkInit(context)
            MTFilterLibrary.loadMTFilterLibrary()

            PixEffectCoreLibrary.setLogSwith(false)
            MTFilterLibrary.nNativeInit()

            // The time logged covers only the native calls inside the coroutine, not the time
            // spent in create.
            Logger.d("Initialize native libs: ${System.currentTimeMillis() - startTime}ms")
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
