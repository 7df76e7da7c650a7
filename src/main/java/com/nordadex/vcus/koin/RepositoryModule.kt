/*
 * Declares the Koin module that tells the container how to build each repository. Every get() is
 * filled by the declared type of the matching constructor parameter, taken from definitions
 * registered elsewhere in the container, so this module only works when loaded alongside modules
 * that provide those types. Each singleton is built on its first request and the same instance is
 * then handed to every later caller. Binding to Repository also registers the instance under that
 * supertype, so a lookup of all Repository definitions returns the bound ones together.
 */
package com.nordadex.vcus.koin

import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.api.LocationApi
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.api.OperationApi
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.datastore.DevilPreferences
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.datasource.datastore.SettingPreferences
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.repository.album.AlbumRepository
import com.nordadex.vcus.model.repository.album.MediaProvider
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.banner.BannerRepository
import com.nordadex.vcus.model.repository.border.BorderRepository
import com.nordadex.vcus.model.repository.devil.DevilRepository
import com.nordadex.vcus.model.repository.popup.OnlineDialogRepository
import com.nordadex.vcus.model.repository.promotion.PromotionRepository
import com.nordadex.vcus.model.repository.setting.SettingRepository
import com.nordadex.vcus.model.repository.slomo.SlomoRepository
import com.nordadex.vcus.model.repository.template.TemplateRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.model.repository.video.filter.FilterRepository
import com.nordadex.vcus.model.repository.video.record.VideoRecordRepository
import com.nordadex.vcus.model.repository.video.sticker.StickerRepository
import com.nordadex.vcus.model.repository.video.text.TextRepository
import com.nordadex.vcus.model.repository.video.transition.TransitionRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

// Every repository is a singleton; all but VideoRecordRepository are also bound to Repository.
@JvmField
val repositoryModule: Module = module {
    // The lambda's parameter argument is never read, so values passed when resolving any
    // repository in this module have no effect on what is built. No qualifier: there is one
    // definition per repository class.
    single { BannerRepository(get(), get(), get(), get()) } bind Repository::class
    // If any get() here has no matching definition, nothing fails when the module loads;
    // resolution throws only when this repository is first requested.
    single { SlomoRepository(get(), get(), get(), get()) } bind Repository::class
    single { BorderRepository(get(), get(), get(), get()) } bind Repository::class
    single { TemplateRepository(get(), get(), get(), get()) } bind Repository::class
    // Each of the nine get() calls infers its type from its own parameter position, so reordering
    // WorkRepository's parameters needs no edit here as long as each parameter type has exactly
    // one definition.
    single { WorkRepository(get(), get(), get(), get(), get(), get(), get(), get(), get()) } bind Repository::class
    single { TransitionRepository(get(), get(), get(), get()) } bind Repository::class
    single { OnlineDialogRepository(get(), get(), get(), get()) } bind Repository::class
    single { FilterRepository(get(), get(), get(), get()) } bind Repository::class
    single { StickerRepository(get(), get(), get(), get()) } bind Repository::class
    single { TextRepository(get(), get(), get(), get(), get()) } bind Repository::class
    single { SettingRepository(get(), get()) } bind Repository::class
    // PromotionRepository takes no arguments, so building it never resolves anything from other
    // modules.
    single { PromotionRepository() } bind Repository::class
    single { AlbumRepository(get()) } bind Repository::class
    single { AnalyticsRepository(get(), get(), get(), get()) } bind Repository::class
    single { DevilRepository(get(), get(), get()) } bind Repository::class
    // Because VideoRecordRepository has no bind, a lookup of all Repository instances leaves it
    // out, and callers must request it by its own class.
    single { VideoRecordRepository() }
}
