package com.nordadex.vcus

import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment

/**
 * Creates the manifest's content providers, as the platform does at process start (Robolectric
 * creates them only on first use): androidx.startup's InitializationProvider runs the initializers.
 * AppInitializer keeps, for the test JVM, which initializers ran: a later call runs none again.
 */
fun startManifestProviders() {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        app.contentResolver.acquireContentProviderClient(it.authority)?.close()
    }
}
