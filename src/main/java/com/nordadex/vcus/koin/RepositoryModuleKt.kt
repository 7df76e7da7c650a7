package com.nordadex.vcus.koin

import androidx.camera.core.impl.utils.executor.e
import androidx.databinding.g_2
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
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.scope.Scope

// Every repository is a singleton; all but VideoRecordRepository are also bound to Repository.
@JvmField
val repositoryModule: fe.a_2 = l8.e.q {
    val scopeQualifier = org.koin.core.registry.a_2.f
    // Every definition below shares this kind, so changing it changes the lifetime of all sixteen
    // repositories at once.
    val kind = Kind.Singleton

    // The lambda's parameter argument is never read, so values passed when resolving any
    // repository in this module have no effect on what is built.
    val bannerDefinition: Scope.(ge.a_2) -> BannerRepository = {
        BannerRepository(
            b(VcusApp::class, null, null),
            b(VcusDatabase::class, null, null),
            b(MaterialApi::class, null, null),
            b(MaterialPreferences::class, null, null)
        )
    }
    // The null qualifier means there is one unqualified definition per repository class. The empty
    // secondary-type list means the Repository binding is not part of the definition itself.
    val bannerFactory = g_2.i(
        BeanDefinition(scopeQualifier, BannerRepository::class, null, bannerDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(bannerFactory)
    }
    e.j(Pair(this, bannerFactory), Repository::class)

    val slomoDefinition: Scope.(ge.a_2) -> SlomoRepository = {
        SlomoRepository(
            b(VcusApp::class, null, null),
            b(VcusDatabase::class, null, null),
            b(MaterialApi::class, null, null),
            b(MaterialPreferences::class, null, null)
        )
    }
    val slomoFactory = g_2.i(
        BeanDefinition(scopeQualifier, SlomoRepository::class, null, slomoDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(slomoFactory)
    }
    e.j(Pair(this, slomoFactory), Repository::class)

    // The arguments follow the constructor's parameter order, which puts MaterialPreferences
    // before MaterialApi, unlike Banner, Slomo and Template. Keep this order when copying a
    // neighbouring block.
    val borderDefinition: Scope.(ge.a_2) -> BorderRepository = {
        BorderRepository(
            b(VcusApp::class, null, null),
            b(VcusDatabase::class, null, null),
            b(MaterialPreferences::class, null, null),
            b(MaterialApi::class, null, null)
        )
    }
    val borderFactory = g_2.i(
        BeanDefinition(scopeQualifier, BorderRepository::class, null, borderDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(borderFactory)
    }
    e.j(Pair(this, borderFactory), Repository::class)

    val templateDefinition: Scope.(ge.a_2) -> TemplateRepository = {
        TemplateRepository(
            b(VcusApp::class, null, null),
            b(VcusDatabase::class, null, null),
            b(MaterialApi::class, null, null),
            b(MaterialPreferences::class, null, null)
        )
    }
    val templateFactory = g_2.i(
        BeanDefinition(scopeQualifier, TemplateRepository::class, null, templateDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(templateFactory)
    }
    e.j(Pair(this, templateFactory), Repository::class)

    // Runs only when WorkRepository is first resolved, not while this module is built, so it can
    // name repositories declared further down (Filter, Transition, Sticker, Text). All six
    // repositories it uses must stay resolvable or building it fails.
    val workDefinition: Scope.(ge.a_2) -> WorkRepository = {
        WorkRepository(
            b(VcusApp::class, null, null),
            b(VcusDatabase::class, null, null),
            b(SlomoRepository::class, null, null),
            b(FilterRepository::class, null, null),
            b(TransitionRepository::class, null, null),
            b(StickerRepository::class, null, null),
            b(VideoEditPreferences::class, null, null),
            b(TextRepository::class, null, null),
            b(BorderRepository::class, null, null)
        )
    }
    val workFactory = g_2.i(
        BeanDefinition(scopeQualifier, WorkRepository::class, null, workDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(workFactory)
    }
    e.j(Pair(this, workFactory), Repository::class)

    val transitionDefinition: Scope.(ge.a_2) -> TransitionRepository = {
        TransitionRepository(
            b(VcusApp::class, null, null),
            b(VcusDatabase::class, null, null),
            b(MaterialApi::class, null, null),
            b(VideoEditPreferences::class, null, null)
        )
    }
    val transitionFactory = g_2.i(
        BeanDefinition(scopeQualifier, TransitionRepository::class, null, transitionDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(transitionFactory)
    }
    e.j(Pair(this, transitionFactory), Repository::class)

    // The order here differs from the other material repositories: OperationApi comes second and
    // VcusDatabase comes last.
    val onlineDialogDefinition: Scope.(ge.a_2) -> OnlineDialogRepository = {
        OnlineDialogRepository(
            b(VcusApp::class, null, null),
            b(OperationApi::class, null, null),
            b(MaterialPreferences::class, null, null),
            b(VcusDatabase::class, null, null)
        )
    }
    val onlineDialogFactory = g_2.i(
        BeanDefinition(scopeQualifier, OnlineDialogRepository::class, null, onlineDialogDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(onlineDialogFactory)
    }
    e.j(Pair(this, onlineDialogFactory), Repository::class)

    val filterDefinition: Scope.(ge.a_2) -> FilterRepository = {
        FilterRepository(
            b(VcusApp::class, null, null),
            b(VcusDatabase::class, null, null),
            b(MaterialApi::class, null, null),
            b(VideoEditPreferences::class, null, null)
        )
    }
    val filterFactory = g_2.i(
        BeanDefinition(scopeQualifier, FilterRepository::class, null, filterDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(filterFactory)
    }
    e.j(Pair(this, filterFactory), Repository::class)

    val stickerDefinition: Scope.(ge.a_2) -> StickerRepository = {
        StickerRepository(
            b(VcusApp::class, null, null),
            b(VcusDatabase::class, null, null),
            b(MaterialApi::class, null, null),
            b(VideoEditPreferences::class, null, null)
        )
    }
    val stickerFactory = g_2.i(
        BeanDefinition(scopeQualifier, StickerRepository::class, null, stickerDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(stickerFactory)
    }
    e.j(Pair(this, stickerFactory), Repository::class)

    val textDefinition: Scope.(ge.a_2) -> TextRepository = {
        TextRepository(
            b(VcusApp::class, null, null),
            b(VcusDatabase::class, null, null),
            b(MaterialApi::class, null, null),
            b(LocationApi::class, null, null),
            b(VideoEditPreferences::class, null, null)
        )
    }
    val textFactory = g_2.i(
        BeanDefinition(scopeQualifier, TextRepository::class, null, textDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(textFactory)
    }
    e.j(Pair(this, textFactory), Repository::class)

    val settingDefinition: Scope.(ge.a_2) -> SettingRepository = {
        SettingRepository(
            b(VcusApp::class, null, null),
            b(SettingPreferences::class, null, null)
        )
    }
    val settingFactory = g_2.i(
        BeanDefinition(scopeQualifier, SettingRepository::class, null, settingDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(settingFactory)
    }
    e.j(Pair(this, settingFactory), Repository::class)

    // No dependencies are injected, so this repository does not depend on any other definition
    // being available.
    val promotionDefinition: Scope.(ge.a_2) -> PromotionRepository = {
        PromotionRepository()
    }
    val promotionFactory = g_2.i(
        BeanDefinition(scopeQualifier, PromotionRepository::class, null, promotionDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(promotionFactory)
    }
    e.j(Pair(this, promotionFactory), Repository::class)

    val albumDefinition: Scope.(ge.a_2) -> AlbumRepository = {
        AlbumRepository(
            b(MediaProvider::class, null, null)
        )
    }
    val albumFactory = g_2.i(
        BeanDefinition(scopeQualifier, AlbumRepository::class, null, albumDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(albumFactory)
    }
    e.j(Pair(this, albumFactory), Repository::class)

    // Resolving AnalyticsRepository also builds WorkRepository and, through it, the Slomo, Filter,
    // Transition, Sticker, Text and Border repositories. A repository in that chain that asked for
    // AnalyticsRepository would loop back on itself.
    val analyticsDefinition: Scope.(ge.a_2) -> AnalyticsRepository = {
        AnalyticsRepository(
            b(VcusApp::class, null, null),
            b(SettingPreferences::class, null, null),
            b(DevilPreferences::class, null, null),
            b(WorkRepository::class, null, null)
        )
    }
    val analyticsFactory = g_2.i(
        BeanDefinition(scopeQualifier, AnalyticsRepository::class, null, analyticsDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(analyticsFactory)
    }
    e.j(Pair(this, analyticsFactory), Repository::class)

    val devilDefinition: Scope.(ge.a_2) -> DevilRepository = {
        DevilRepository(
            b(DevilPreferences::class, null, null),
            b(MaterialPreferences::class, null, null),
            b(VideoEditPreferences::class, null, null)
        )
    }
    val devilFactory = g_2.i(
        BeanDefinition(scopeQualifier, DevilRepository::class, null, devilDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(devilFactory)
    }
    e.j(Pair(this, devilFactory), Repository::class)

    // Like PromotionRepository, this is built with no injected dependencies.
    val videoRecordDefinition: Scope.(ge.a_2) -> VideoRecordRepository = {
        VideoRecordRepository()
    }
    val videoRecordFactory = g_2.i(
        BeanDefinition(scopeQualifier, VideoRecordRepository::class, null, videoRecordDefinition, kind, emptyList()), this
    )
    if (this.a) {
        this.b(videoRecordFactory)
    }
    Pair(this, videoRecordFactory)
}
