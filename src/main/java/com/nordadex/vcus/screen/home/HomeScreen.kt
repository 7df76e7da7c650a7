/*
 * Hosts a three-page home screen in a ViewPager2 that the user cannot swipe, so the shared
 * HomeViewModel's selectedPage is what moves the pager and recolors the tab bar. While the screen
 * is started, its UI state decides whether a terms dialog or a permission rationale appears at
 * bootstrap. Once the base view model reports the required data as loaded, a "deeplink" extra on
 * the activity intent is parsed, or else the popup controller chain shows something.
 * DeeplinkViewModel events are then routed to page selection, navigation or the slomo and template
 * view models. Immersive mode is set in onCreate, before the view exists, and the pager and tab
 * listeners are attached in onBindingCreated.
 */
package com.nordadex.vcus.screen.home

import android.Manifest
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miraclevision.vcus.R
import com.nordadex.vcus.DeeplinkViewModel
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.dialog.ClickActionListener
import com.nordadex.vcus.dialog.ClickRouter
import com.nordadex.vcus.screen.album.MultiActionClickListener
import com.nordadex.vcus.screen.home.myspace.MySpacePage
import com.nordadex.vcus.screen.home.slomo.SlomoPage
import com.nordadex.vcus.screen.home.slomo.SlomoViewModel
import com.nordadex.vcus.screen.home.template.TemplatePage
import com.nordadex.vcus.screen.home.template.TemplateViewModel
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewArgs
import com.nordadex.vcus.screen.popup.ControllerChain
import com.nordadex.vcus.screen.popup.DraftRecoverController
import com.nordadex.vcus.screen.popup.OnlineDialogController
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.util.LocationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.log.AppLogger
import app.databinding.ViewPagerBaseBinding

class HomeScreen : BasicScreen<ViewDataBinding>(R.layout.home_screen) {

    /**
     * Pages are built by matching the position against the HomePage positions, so adapter order
     * follows those enum values; any other position throws.
     */
    inner class HomePagerAdapter : FragmentStateAdapter(this@HomeScreen) {
        override fun getItemCount() = 3

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                HomePage.SLOMO.position -> SlomoPage()
                HomePage.TEMPLATE.position -> TemplatePage()
                HomePage.MY_SPACE.position -> MySpacePage()
                else -> throw IllegalArgumentException("Illegal home page position: $position")
            }
        }
    }

    /**
     * Scoped to the activity through Koin, so it is the same instance that other screens and the
     * deeplink page events update.
     */
    val homeViewModel: HomeViewModel by sharedViewModel()
    /**
     * Resolved on first use and scoped to this fragment rather than the activity.
     */
    private val slomoViewModel: SlomoViewModel by lazy { getViewModel() }
    private val templateViewModel: TemplateViewModel by lazy { getViewModel() }
    private val deeplinkViewModel: DeeplinkViewModel by sharedViewModel()
    /**
     * Built lazily on the first pickOneToShow call; the draft recovery controller is added before
     * the online dialog controller.
     */
    private val controllerChain by lazy {
        ControllerChain().apply {
            addController(DraftRecoverController(this@HomeScreen))
            addController(OnlineDialogController(this@HomeScreen))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setImmersive has to happen before the view exists; the check throws
        // IllegalStateException if onCreate ever runs with a view already created.
        setImmersive(false)
        check(view == null ) { "Can not set immersive mode after view created." }

        isKeepAlive = false
        transitionsEnabled = false

        repeatOnStarted { applyNavigationBarColor(R.color.bg_tabs_bar) }

        repeatOnStarted {
            // Each emission colors the selected tab primary_a and the other two gray_a, then jumps
            // the pager without animation. SLOMO lights the second tab, TEMPLATE the third and
            // MY_SPACE the first. Any other value returns from the lambda, leaving colors and page
            // unchanged.
            homeViewModel.selectedPage.collect {
                val adapterPosition = when (it) {
                    HomePage.SLOMO -> {
                        (getBinding() as ViewPagerBaseBinding).secondTabIcon.setTextColor(resources.getColor(R.color.primary_a, null))
                        (getBinding() as ViewPagerBaseBinding).secondTabText.setTextColor(resources.getColor(R.color.primary_a, null))
                        (getBinding() as ViewPagerBaseBinding).thirdTabIcon.setTextColor(resources.getColor(R.color.gray_a, null))
                        (getBinding() as ViewPagerBaseBinding).thirdTabText.setTextColor(resources.getColor(R.color.gray_a, null))
                        (getBinding() as ViewPagerBaseBinding).firstTabIcon.setTextColor(resources.getColor(R.color.gray_a, null))
                        (getBinding() as ViewPagerBaseBinding).firstTabText.setTextColor(resources.getColor(R.color.gray_a, null))
                        it.position
                    }
                    HomePage.TEMPLATE -> {
                        (getBinding() as ViewPagerBaseBinding).thirdTabIcon.setTextColor(resources.getColor(R.color.primary_a, null))
                        (getBinding() as ViewPagerBaseBinding).thirdTabText.setTextColor(resources.getColor(R.color.primary_a, null))
                        (getBinding() as ViewPagerBaseBinding).secondTabIcon.setTextColor(resources.getColor(R.color.gray_a, null))
                        (getBinding() as ViewPagerBaseBinding).secondTabText.setTextColor(resources.getColor(R.color.gray_a, null))
                        (getBinding() as ViewPagerBaseBinding).firstTabIcon.setTextColor(resources.getColor(R.color.gray_a, null))
                        (getBinding() as ViewPagerBaseBinding).firstTabText.setTextColor(resources.getColor(R.color.gray_a, null))
                        it.position
                    }
                    HomePage.MY_SPACE -> {
                        (getBinding() as ViewPagerBaseBinding).thirdTabIcon.setTextColor(resources.getColor(R.color.gray_a, null))
                        (getBinding() as ViewPagerBaseBinding).thirdTabText.setTextColor(resources.getColor(R.color.gray_a, null))
                        (getBinding() as ViewPagerBaseBinding).secondTabIcon.setTextColor(resources.getColor(R.color.gray_a, null))
                        (getBinding() as ViewPagerBaseBinding).secondTabText.setTextColor(resources.getColor(R.color.gray_a, null))
                        (getBinding() as ViewPagerBaseBinding).firstTabIcon.setTextColor(resources.getColor(R.color.primary_a, null))
                        (getBinding() as ViewPagerBaseBinding).firstTabText.setTextColor(resources.getColor(R.color.primary_a, null))
                        it.position
                    }
                    else -> return@collect
                }

                (getBinding() as ViewPagerBaseBinding).viewPager.setCurrentItem(adapterPosition, false)
            }
        }

        repeatOnStarted {
            homeViewModel.homeScreenUiState.collect { it ->
                AppLogger.debug("Home screen UI state changed: $it")
                // Priority is disagreement, then agreement, then permissions, so at most one
                // dialog opens per emission; inside each terms branch, an EU location picks the
                // GDPR variant.
                if (it.shouldShowDisagreementDialogOnBootstrap) {
                    if (LocationUtils.isEuropeanUnion()) {
                        showDialog(directions = ActionOnlyNavDirections(R.id.to_terms_disagreement_gdpr_dialog))
                    } else {
                        showDialog(directions = ActionOnlyNavDirections(R.id.to_terms_disagreement_dialog))
                    }
                } else if (it.shouldShowAgreementDialogOnBootstrap) {
                    if (LocationUtils.isEuropeanUnion()) {
                        showDialog(directions = ActionOnlyNavDirections(R.id.to_terms_agreement_gdpr_dialog))
                    } else {
                        showDialog(directions = ActionOnlyNavDirections((R.id.to_terms_agreement_dialog)))
                    }
                } else if (it.shouldShowPermissionRationalesDialogOnBootstrap) {
                    // Asks for storage and camera permissions with no rationale text and
                    // requestRationales set to false.
                    showPermissionRationalesDialog(
                        requestPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA),
                        rationales = emptyArray(),
                        requestRationales = false)

                    // Clearing the setting after the request keeps this branch from firing again
                    // while the setting stays false.
                    homeViewModel.settingRepository.setShouldShowPermissionRationalesDialogOnBootstrap(false)
                }
            }
        }

        lifecycleScope.launch {
            // Acts only on a true emission. The cast with as? yields null when the extra is
            // missing or is not a String, and that case is treated like an empty link.
            viewModel.requiredDataState.collect {
                if (it) {
                    val deeplink = ((this@HomeScreen).requireActivity().intent.extras)?.get("deeplink") as? String?
                    LogUtils.logDebug("deeplink = ${deeplink}", "dbg1")
                    // With no link the controller chain picks a popup; with a link the chain is
                    // used only as a fallback when parseDeeplink returns false.
                    if (deeplink.isNullOrEmpty()) {
                        controllerChain.pickOneToShow()
                    } else {
                        // Dispatched, not started at once: with the data already loaded this runs
                        // inside onCreate, before the collectors below take the parse's events.
                        lifecycleScope.launch(Dispatchers.Main) {
                            val result = deeplinkViewModel.parseDeeplink(deeplink)
                            LogUtils.logDebug("deeplink parse result = ${result}", "dbg1")
                            if (!result) {
                                controllerChain.pickOneToShow()
                            }
                        }
                    }
                }
            }
        }

        // These collectors run in lifecycleScope rather than repeatOnStarted, so they keep
        // receiving events while the fragment is stopped and end only when the lifecycle is
        // destroyed.
        lifecycleScope.launch {
            deeplinkViewModel.pageEvents.collect {
                // A page event goes through the shared selectedPage flow, so the tab colors and
                // the pager update in the collector above.
                homeViewModel.selectPage(it)
            }
        }

        lifecycleScope.launch {
            deeplinkViewModel.webUrlEvents.collect {
                // Web links open ToWebScreen with the URL and a null second argument.
                findNavController().navigate(ToWebScreen(it, null))
            }
        }

        lifecycleScope.launch {
            // Both parts of the pair are passed through to the slomo view model unchanged.
            deeplinkViewModel.musicParamEvents.collect { params ->
                slomoViewModel.visibleSlomoMusic(params.first, params.second)
            }
        }

        lifecycleScope.launch {
            deeplinkViewModel.previewItemEvents.collect {
                // The ids are copied into an ArrayList because TemplatePreviewArgs takes one.
                findNavController().navigate(ToTemplatePreviewDirections(TemplatePreviewArgs(it.toCollection(ArrayList()))))
            }
        }

        lifecycleScope.launch {
            deeplinkViewModel.templateParamEvents.collect {
                // Both parts of the pair go straight to highlightTemplate, so the template page
                // can mark that entry.
                templateViewModel.highlightTemplate(it.first, it.second)
            }
        }

        lifecycleScope.launch {
            deeplinkViewModel.slomoEntityEvents.collect {
                // Both parts of the pair are forwarded to selectSlomo unchanged.
                slomoViewModel.selectSlomo(it.first, it.second)
            }
        }

        lifecycleScope.launch {
            // A template chosen on the template page opens the preview with a list holding only
            // its mId.
            templateViewModel.templateSelectionFlow.collect { templateItemEntity ->
                navigate(ToTemplatePreviewDirections(TemplatePreviewArgs(arrayListOf(templateItemEntity.mId))))
            }
        }
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        // The cast fails with ClassCastException if the inflated layout binding is not a
        // ViewPagerBaseBinding.
        binding as ViewPagerBaseBinding
        // After every layout pass, z becomes the gap from the view's top to the bottom of the root
        // view. For example, a root height of 2000 and a top of 1800 give z = 200.
        binding.root.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            v.z = v.rootView.height.minus(v.top).toFloat()
        }

        // Each tab layout gets its own listener type with its own number: second 1, first 3, third
        // 2.
        binding.secondTabLayout.setOnClickListener(MultiActionClickListener(this, 1))
        binding.firstTabLayout.setOnClickListener(ClickActionListener(this, 3))
        binding.thirdTabLayout.setOnClickListener(ClickRouter(this, 2))

        binding.viewPager.adapter = HomePagerAdapter()
        // Swiping is off, so the visible page changes only through setCurrentItem in the
        // selectedPage collector.
        binding.viewPager.isUserInputEnabled = false
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
