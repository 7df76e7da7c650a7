/*
 * Registers the app's view models with Koin, so screens can obtain them through Koin's view model
 * delegates. Most entries use viewModelOf, which builds the class by resolving each constructor
 * argument with get(). Three entries are written by hand. VcusViewModel takes every Repository
 * binding as a list. TemplatePreviewViewModel and VideoStudioViewModel also take values that the
 * caller passes as injection parameters.
 */
package com.nordadex.vcus.koin

import com.nordadex.vcus.DeeplinkViewModel
import com.nordadex.vcus.VcusViewModel
import com.nordadex.vcus.basic.BasicFragment
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.screen.album.AlbumViewModel
import com.nordadex.vcus.screen.album.multi.MultiAlbumViewModel
import com.nordadex.vcus.screen.bootstrap.BootstrapViewModel
import com.nordadex.vcus.screen.devil.DevilViewModel
import com.nordadex.vcus.screen.feedback.FeedbackAppInfo
import com.nordadex.vcus.screen.home.HomeViewModel
import com.nordadex.vcus.screen.home.myspace.MySpaceViewModel
import com.nordadex.vcus.screen.home.slomo.SlomoViewModel
import com.nordadex.vcus.screen.home.template.TemplateViewModel
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewViewModel
import com.nordadex.vcus.screen.onboarding.OnboardingViewModel
import com.nordadex.vcus.screen.setting.SettingViewModel
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.page.EditWorkViewModel
import com.nordadex.vcus.screen.video.edit.page.SegmentTrimViewModel
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterPageViewModel
import com.nordadex.vcus.screen.video.edit.tab.speed.SpeedTabState
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerPageViewModel
import com.nordadex.vcus.screen.video.edit.tab.text.TextPageViewModel
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionPageViewModel
import com.nordadex.vcus.screen.video.record.VideoRecordViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import app.lifecycle.EditSession

val viewModelModule = module {
    // getAll collects every Repository definition in the loaded modules, so adding a repository
    // binding in another module changes this list. The other three arguments are resolved by type.
    viewModel { VcusViewModel(getAll<Repository>(), get(), get(), get()) }
    // viewModelOf reads the constructor reference, and each parameter needs a matching definition
    // in the loaded modules, or creation fails at runtime.
    viewModelOf(::MultiAlbumViewModel)
    viewModelOf(::BootstrapViewModel)
    viewModelOf(::OnboardingViewModel)
    viewModelOf(::HomeViewModel)
    viewModelOf(::TemplateViewModel)
    viewModelOf(::SlomoViewModel)
    viewModelOf(::MySpaceViewModel)
    viewModelOf(::SettingViewModel)
    viewModelOf(::AlbumViewModel)
    viewModelOf(::VideoRecordViewModel)
    viewModelOf(::PageViewModel)
    // viewModelOf only accepts ViewModel subclasses, so SpeedTabState must extend ViewModel
    // despite its name.
    viewModelOf(::SpeedTabState)
    viewModelOf(::TransitionPageViewModel)
    viewModelOf(::FilterPageViewModel)
    viewModelOf(::StickerPageViewModel)
    viewModelOf(::TextPageViewModel)
    viewModelOf(::DevilViewModel)
    viewModelOf(::EditWorkViewModel)
    viewModelOf(::SegmentTrimViewModel)
    viewModelOf(::FeedbackAppInfo)
    viewModelOf(::DeeplinkViewModel)
    // The first injection parameter is the list handed to the preview screen
    viewModel { params -> TemplatePreviewViewModel(params.elementAt(0, List::class), get(), get(), get()) }
    // Destructuring reads the parameters by position and casts them, so the caller must pass the
    // fragment first and the session second. The six remaining arguments come from the container.
    viewModel { (fragment: BasicFragment, session: EditSession) ->
        VideoStudioViewModel(fragment, session, get(), get(), get(), get(), get(), get())
    }
}
