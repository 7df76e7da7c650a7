// Stands in for the native library loader: the native libraries can't be had (their classes are
// stood in for), so loading one only logs its name.
package nativeloader

import android.content.Context
import android.util.Log

object NativeLibLoader {

    @JvmStatic
    fun loadLibrary(context: Context, name: String) {
        Log.i("NativeLibLoader", "load $name")
    }

    @JvmStatic
    fun load(context: Context, name: String) = loadLibrary(context, name)
}
