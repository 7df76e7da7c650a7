/*
 * Registers Koin singletons for the data layer: preference stores, API and host clients, a media
 * provider and the Room database. Each `single` is built once, on first request, and then shared.
 * Each `get()` takes its constructor argument from the Koin graph, so whatever these classes need
 * must be registered by a loaded module.
 */
package com.nordadex.vcus.koin

import androidx.room.Room
import com.nordadex.vcus.model.datasource.api.DuffleHost
import com.nordadex.vcus.model.datasource.api.LocationApi
import com.nordadex.vcus.model.datasource.api.MarvelHost
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.api.OperationApi
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.datastore.DevilPreferences
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.datasource.datastore.SettingPreferences
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import com.nordadex.vcus.model.repository.album.MediaProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val datasourceModule = module {
    //preference
    single { DevilPreferences(get()) }
    single<SettingPreferences> { SettingPreferences(get()) }
    single<MaterialPreferences> { MaterialPreferences(get()) }
    single<VideoEditPreferences> { VideoEditPreferences(get()) }

    //api
    single { MarvelHost(get()) }
    single { DuffleHost(get()) }
    single { MaterialApi(get()) }
    single { OperationApi(get()) }
    single { LocationApi() }
    single { MediaProvider(get()) }
    //room database
    single {
        // The file name "vcus_db" identifies the stored database, so renaming it makes the app
        // open a new, empty one.
        Room.databaseBuilder(
            androidContext(),
            VcusDatabase::class.java,
            "vcus_db"
        ).build()
    }
}
