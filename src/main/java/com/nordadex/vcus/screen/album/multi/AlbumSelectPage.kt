/*
 * Shows a full-screen album picker that slides up from the bottom, asks for media read permissions
 * once the slide ends, and then loads media buckets for the currently selected bucket. A
 * three-page pager for video, image and all media is wired to a segment selector through listener
 * objects, while a child screen helper shows or hides the bucket list inside a frame. Two view
 * models drive the page: the screen-scoped one is observed and cleared on back, and the page's own
 * album model supplies flows that toggle the permission mask, the bucket panel, the arrow rotation
 * and the bucket title.
 */
package com.nordadex.vcus.screen.album.multi

import android.os.Build
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.basic.launchOnMainThread
import com.nordadex.vcus.dialog.ActionClickListener
import com.nordadex.vcus.screen.album.AlbumViewModel
import com.nordadex.vcus.screen.album.page.AllMediaPage
import com.nordadex.vcus.screen.album.page.BucketPage
import com.nordadex.vcus.screen.album.page.ImagePage
import com.nordadex.vcus.screen.album.page.VideoPage
import com.nordadex.vcus.util.getScreenHeight
import com.nordadex.vcus.widget.screen.Screen
import com.nordadex.vcus.widget.screen.XScreenHelper
import app.databinding.ComplexPanelBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlbumSelectPage : BasicPage<ViewDataBinding>(R.layout.album_select_screen) {

    // Shared with the hosting screen, so it is resolved against the screen rather than this page.
    val albumSelectViewModel: MultiAlbumViewModel by lazy {
        screen.getViewModel()
    }
    /**
     * Built in onBindingCreated before the bucket-visibility collector starts, so using it earlier
     * throws an uninitialized-property error.
     */
    lateinit var screenHelper: XScreenHelper
    val albumViewModel: AlbumViewModel by viewModel()
    lateinit var vpAdapter: MediaPagerAdapter

    lateinit var mediaHelper: AlbumSelectSettings

    /**
     * Page count is fixed at three: position 0 gives VideoPage, 1 gives ImagePage, and any other
     * position (here only 2) gives AllMediaPage.
     */
    inner class MediaPagerAdapter : FragmentStateAdapter(this@AlbumSelectPage) {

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

    /**
     * The caller's action runs before the root moves, then the root jumps to one screen height
     * below and animates back to zero over a fixed 300 ms, so the millis argument is not used.
     */
    override fun animateIn(millis: Long, action: () -> Unit) {
        action()
        (binding as ComplexPanelBinding).root.translationY = getScreenHeight().toFloat()
        (binding as ComplexPanelBinding).root.animationTransition(
            300,
            AccelerateDecelerateInterpolator()
        ) {
            (binding as ComplexPanelBinding).root.translationY = 0f
            // Permissions are requested only after the slide-in finishes, not while the panel is
            // still moving.
            setOnTransitionEnd {
                launchOnMainThread {
                    // Android 13+ uses the granular media permissions
                    val permissions = if (Build.VERSION.SDK_INT >= 33) {
                        arrayOf(
                            "android.permission.READ_MEDIA_VIDEO",
                            "android.permission.READ_MEDIA_IMAGES"
                        )
                    } else {
                        // Below API 33 the single storage permission is requested instead.
                        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
                    }
                    screen.executeWithPermissions(
                        permissions,
                        true,
                        false,
                        false
                    ) {
                            // first() reads one value of the selected bucket rather than
                            // collecting, so later bucket changes do not reload from here.
                            lifecycleScope.launch {
                                val bucket = albumViewModel.selectedBucketState.first()
                                albumViewModel.loadAllBucket(bucket)
                            }
                    }
                }
            }
        }
    }

    /**
     * Mirror of animateIn: slides the root down by one screen height, and the caller's action
     * waits until the transition ends.
     */
    override fun animateOut(millis: Long, action: () -> Unit) {
        (binding as ComplexPanelBinding).root.animationTransition(
            300,
            AccelerateDecelerateInterpolator()
        ) {
            (binding as ComplexPanelBinding).root.translationY = getScreenHeight().toFloat()
            setOnTransitionEnd {
                action()
            }
        }
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedState: Bundle?) {
        (binding as ComplexPanelBinding).apply {
            // Must come before the collectors below, which call showScreen on it.
            screenHelper = XScreenHelper(childFragmentManager, R.id.flBucket)
            albumSelectViewModel.stateLiveData.observe(viewLifecycleOwner, BindingObserver(this@AlbumSelectPage, this, 0))
            selectGroup.setOnSelectListener(MultiAlbumSegmentListener(this))
            selectGroup.setSelected(0)
            vpAdapter = MediaPagerAdapter()
            with(vp) {
                // With saving disabled, the pager does not restore its page fragments' state.
                isSaveEnabled = false
                adapter = vpAdapter
                registerOnPageChangeCallback(MultiAlbumPageChangeListener(this@apply))
            }
            // These collectors run in the fragment's lifecycleScope, not the view's, so they keep
            // collecting until the fragment itself is destroyed.
            lifecycleScope.launch {
                albumViewModel.permissionDeniedView.collect {
                    if (it) {
                        mask_container.showMask("albumPermissionMask")
                    } else {
                        mask_container.hideAll()
                    }
                }
            }
            lifecycleScope.launch {
                albumViewModel.bucketSelectVisibleState.collect {
                    if (it) {
                        // While the bucket list is open, the arrow is turned 180 degrees; closing
                        // clears the frame with null and turns it back to 0.
                        screenHelper.showScreen(
                            Screen(
                                "Bucket",
                                BucketPage::class.java
                            )
                        )
                        ifIndicator.animationTransition {
                            ifIndicator.rotation = 180.0f
                        }
                    } else {
                        screenHelper.showScreen(null)
                        ifIndicator.animationTransition {
                            ifIndicator.rotation = 0.0f
                        }
                    }
                }
            }
            lifecycleScope.launch {
                albumViewModel.selectedBucketState.collect {
                    // Null emissions are skipped, so the title keeps the last bucket name shown.
                    if (it != null) {
                        tvBucket.text = it.bucketName
                    }
                }
            }
            ifBack.setOnClickListener {
                onBackPressed()
            }
            llBucket.setOnClickListener {
                // The same view model flag both opens and closes the list, and
                // bucketSelectVisibleState reflects the result.
                albumViewModel.openOrCloseBucketSelect()
            }
            albumViewModel.mediaInfoLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 0))
            container.setOnClickListener(ActionClickListener(this@AlbumSelectPage, 2))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
        // When recreated from saved state, the page is not restored; the back stack is popped to
        // home_screen, keeping home_screen itself.
        if (savedInstanceState != null) {
            findNavController().popBackStack(R.id.home_screen, false)
        }
    }

    /**
     * Clears the shared state by dispatching null and returns true to mark the back press as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        albumSelectViewModel.dispatchState(null)
        return true
    }

    companion object {
        const val PAGE_INDEX = 0
    }

}
