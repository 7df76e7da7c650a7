/*
 * Hosts a media album with a three-page pager for videos, images and all media, plus a bucket
 * picker overlay, a bottom selection panel and an exit panel. onBindingCreated wires the views and
 * collects AlbumViewModel flows that drive the permission mask, the bucket overlay, the title and
 * the bottom panel. A back press first closes the bucket overlay; otherwise it goes through
 * showExit, which may redirect to the video studio, return home, or fade the exit panel in or out.
 * Media loads only after the enter animation ends and read permissions are granted, and the
 * permission mask offers a retry.
 */
package com.nordadex.vcus.screen.album

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.animation.animationTransitionForEach
import com.nordadex.uikit.gone
import com.nordadex.uikit.visible
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.dialog.DialogClickListener
import com.nordadex.vcus.permission.PermissionState
import com.nordadex.vcus.screen.album.page.AllMediaPage
import com.nordadex.vcus.screen.album.page.BucketPage
import com.nordadex.vcus.screen.album.page.EditMediaSelectPage
import com.nordadex.vcus.screen.album.page.ImagePage
import com.nordadex.vcus.screen.album.page.VideoPage
import com.nordadex.vcus.screen.home.HomePage
import com.nordadex.vcus.screen.home.HomeViewModel
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.widget.screen.Screen
import com.nordadex.vcus.widget.screen.XScreenHelper
import app.databinding.MainTabBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlbumScreen : BasicScreen<MainTabBinding>(R.layout.album_screen) {

    override fun onBindingCreated(binding: MainTabBinding, bundle: Bundle?) {
        binding.segmentGroup.setOnSelectListener(AlbumSegmentListener(binding))
        binding.segmentGroup.setSelected(0)
        vpAdapter = AlbumPageAdapter()
        // Save is disabled so ViewPager2 does not save and restore the adapter's fragment state
        // along with the view.
        binding.pager.setSaveEnabled(false)
        binding.pager.setAdapter(vpAdapter)
        binding.pager.registerOnPageChangeCallback(AlbumPageChangeListener(binding))
        binding.leftIcon.setOnClickListener(ViewActionClickListener(this, 0))
        binding.tabs.setOnClickListener(DialogClickListener(this, 1))
        // The mask named "albumPermissionMask" binds tvEnable and sends its clicks to
        // onPermissionMaskClick, which reacts only to that id.
        binding.dataMask.maskContainerHelper
            .newBuilder()
            .bindView("albumPermissionMask", R.id.tvEnable)
            .bindClickListener { view -> onPermissionMaskClick(view) }.build()
        // Both helpers use the child fragment manager, one for the flBucket container and one for
        // flBottom; they are lateinit and must be assigned before the collectors below use them.
        screenHelper = XScreenHelper(childFragmentManager, R.id.flBucket)
        bottomHelper = XScreenHelper(childFragmentManager, R.id.flBottom)
        viewLifecycleOwner.lifecycleScope.launch {
            // The callback is tied to the view lifecycle owner, so it is removed with the view; it
            // is enabled from the start, so it takes every back press while the view is alive.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    lifecycleScope.launch {
                        // first() reads the current overlay state: an open bucket picker is
                        // closed; otherwise the exit panel toggles, so a first back press calls
                        // showExit(true) and a second calls showExit(false).
                        if (albumViewModel.bucketSelectVisibleState.first()) {
                            albumViewModel.openOrCloseBucketSelect()
                        } else {
                            showExit(!exitShowing)
                        }
                    }
                }

            })
        }
        lifecycleScope.launch {
            albumViewModel.permissionDeniedView.collect {
                if (it) {
                    binding.dataMask.showMask("albumPermissionMask")
                } else {
                    binding.dataMask.hideAll()
                }
            }
        }
        lifecycleScope.launch {
            albumViewModel.bucketSelectVisibleState.collect { visible ->
                if (visible) {
                    // A true state shows the bucket page and turns the indicator to 180 degrees; a
                    // false state passes null to hide the helper's screen and turns the indicator
                    // back to 0.
                    screenHelper.showScreen(Screen("Bucket", BucketPage::class.java))
                    binding.ifIndicator.animationTransition {
                        binding.ifIndicator.rotation = 180f
                    }
                } else {
                    screenHelper.showScreen(null)
                    binding.ifIndicator.animationTransition {
                        binding.ifIndicator.rotation = 0f
                    }
                }
            }
        }
        lifecycleScope.launch {
            albumViewModel.selectedBucketState.collect {
                // A null bucket leaves the previous title in place.
                it?.let {
                    binding.title.setText(it.bucketName)
                }
            }
        }
        lifecycleScope.launch {
            // Only non-null events with at least one video clip open the bottom page, and
            // isShowScreen stops it from being shown again on later events; nothing here hides it
            // when the clips run out.
            albumViewModel.timelineInfoEvents.filterNotNull().collect {
                if (it.videoClips.isNotEmpty()) {
                    if (!bottomHelper.isShowScreen) {
                        bottomHelper.showScreen(Screen("EditMediaSelect", EditMediaSelectPage::class.java))
                    }
                }
            }
        }
        binding.mask.setOnClickListener(ScreenClickListener(this, 0))
        // An empty selection deletes the inner work; otherwise the current timeline info is read
        // and cached with the work. Both reads happen before clearEditWork, then the app switches
        // home to MY_SPACE and navigates up.
        binding.bottomContainer.setOnClickListener {
            lifecycleScope.launch {
                if (albumViewModel.workRepository.isSelectEmpty()) {
                    albumViewModel.workRepository.deleteInnerWork()
                } else {
                    val timelineInfo = albumViewModel.workRepository.timelineInfoEvent.first()
                    albumViewModel.workRepository.cacheTimelineInfoAndWork(timelineInfo)
                }
                showExit(false)
                albumViewModel.workRepository.clearEditWork()
                homeViewModel.selectPage(HomePage.MY_SPACE)
                this@AlbumScreen.findNavController().navigateUp()
            }
        }
        binding.topContainer.setOnClickListener(MultiActionClickListener(this, 0))
    }

    /**
     * A null view falls through the when and does nothing.
     */
    fun onPermissionMaskClick(view: View?) {
        when (view?.id) {
            R.id.tvEnable -> {
                lifecycleScope.launch {
                    // API 33 (TIRAMISU) and above asks for the video and image read permissions;
                    // older versions ask for write external storage.
                    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arrayOf<String>(
                            android.Manifest.permission.READ_MEDIA_VIDEO,
                            android.Manifest.permission.READ_MEDIA_IMAGES
                        )
                    } else {
                        arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    executeWithPermissions(permissions, true, true, true) {
                        // Passes null here, where the enter animation path passes the currently
                        // selected bucket.
                        albumViewModel.loadAllBucket(null)
                    }
                }
            }
        }
    }

    /**
     * Must run in a coroutine. It restores the backup work under the label of the current timeline
     * info, clears the edit work and navigates up.
     */
    suspend fun confirmSelection() {
        showExit(false)
        albumViewModel.workRepository.recoverBackupWork(albumViewModel.workRepository.fetchTimelineInfo().label)
        albumViewModel.workRepository.clearEditWork()
        this@AlbumScreen.findNavController().navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
        // 屏幕恢复的时候直接关闭
        if (savedInstanceState != null) {
            // inclusive is false, so home_screen itself stays on the back stack.
            findNavController().popBackStack(R.id.home_screen, false)
        }
    }

    val albumViewModel: AlbumViewModel by viewModel()

    /**
     * Shared through Koin rather than scoped to this fragment, so selectPage reaches the home
     * screen's model; lazy defers lookup until first use.
     */
    val homeViewModel: HomeViewModel by lazy { getSharedViewModel<HomeViewModel>() }

    private lateinit var vpAdapter: AlbumPageAdapter

    private lateinit var screenHelper: XScreenHelper
    private lateinit var bottomHelper: XScreenHelper

    /**
     * Only showExit writes this flag; both back paths toggle from it.
     */
    private var exitShowing = false

    /**
     * Logs the write-storage permission state without requesting it. When showing, the one-shot
     * studio redirect flag wins first; otherwise, when not fromWork, it leaves for home. Both skip
     * the panel, and a request matching the current state returns early.
     */
    fun showExit(isShow: Boolean) {
        val permissionState: PermissionState = PermissionState.state(
            activity = this,
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
            isRequested = false
        )
        albumViewModel.analyticsRepository.trackWriteExternalStoragePermissionStateIfNeeded(permissionState)
        lifecycleScope.launch {
            if (isShow && albumViewModel.workRepository.albumExitRedirectToVideoStudio) {
                albumViewModel.workRepository.albumExitRedirectToVideoStudio = false
                albumViewModel.resetDisplayMode()
                navigate(
                    ToVideoStudioScreen(StudioEditType.SLOMO)
                )
                return@launch
            } else if (isShow && !albumViewModel.workRepository.fromWork) {
                if (albumViewModel.workRepository.isSelectEmpty()) {
                    albumViewModel.workRepository.deleteInnerWork()
                }
                homeViewModel.selectPage(HomePage.MY_SPACE)
                this@AlbumScreen.findNavController().navigateUp()
                return@launch
            }
            if (exitShowing == isShow) {
                return@launch
            }
            exitShowing = isShow
            if (isShow) {
                // The panel becomes visible before the mask fades in, and it is hidden only after
                // the 250 ms fade-out ends, so it stays on screen during the fade.
                binding.exitLayout.visible()
            }
            binding.mask.animationTransition(250) {
                binding.mask.alpha = if (isShow) 1f else 0f
                setOnTransitionEnd {
                    if (!isShow) {
                        binding.exitLayout.gone()
                    }
                }
            }
            // When showing, each container starts at alpha 0; the per-index value index * 50 gives
            // 0 for the bottom container and 50 for the top, each with a fixed 200.
            arrayListOf(binding.bottomContainer, binding.topContainer).animationTransitionForEach(
                { _, view ->
                    if (isShow) {
                        view.alpha = 0f
                    }
                },
                { index, _ -> index * 50L },
                { _, _ -> 200L }
            ) { view ->
                view.alpha = if (isShow) 1f else 0f
            }
        }
    }

    /**
     * Toggles the exit panel the same way the dispatcher callback does, and returns true.
     */
    override fun onBackPressed(): Boolean {
        showExit(!exitShowing)
        return true
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A nextAnim of 0 means no animation resource; the 1-to-1 alpha animation changes nothing
        // visible but still fires onAnimationEnd, so loading still starts.
        val animation = if (nextAnim != 0) AnimationUtils.loadAnimation(requireContext(), nextAnim) else AlphaAnimation(1f, 1f)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Only the entering transition loads media, once permissions pass, using the
                // currently selected bucket.
                if (enter) {
                    lifecycleScope.launch {
                        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            arrayOf<String>(
                                android.Manifest.permission.READ_MEDIA_VIDEO,
                                android.Manifest.permission.READ_MEDIA_IMAGES
                            )
                        } else {
                            arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                        executeWithPermissions(permissions, true, false, false) {
                            lifecycleScope.launch {
                                val info = albumViewModel.selectedBucketState.first()
                                albumViewModel.loadAllBucket(info)
                            }
                        }
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
        return animation
    }

    override fun onStart() {
        super.onStart()
        applyNavigationBarColor(R.color.background)
    }

    /**
     * Fixed at three pages: position 0 is videos, 1 is images, and any other position is all
     * media.
     */
    inner class AlbumPageAdapter : FragmentStateAdapter(this) {

        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> VideoPage()
                1 -> ImagePage()
                else -> AllMediaPage()
            }
        }
    }
}
