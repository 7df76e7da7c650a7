/*
 * Shows a bottom panel for exporting an edited video: a five-stop seek bar sets the frame rate, a
 * horizontal list picks an output resolution, and tapping the progress container starts the save.
 * Both view models are taken from the parent fragment, so the choices made here land in the
 * VideoStudioViewModel that other pages share. onBindingCreated wires the views, attaches
 * observers for the resolution list, the fps and the chosen resolution, and then pushes the
 * current export frame rate back through selectSaveFps. Saving goes through a storage permission
 * check first, and if the check fails the save runs in the permission callback.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.ipermission.IPermission
import com.nordadex.uikit.resColor
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.uikit.setSize
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.album.ViewActionClickListener
import com.nordadex.vcus.screen.album.page.LiveDataObserver
import com.nordadex.vcus.screen.album.page.PageEntityClickListener2
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.util.getScreenWidth
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration

import app.databinding.LabelBindingBase
import app.databinding.SeekBarPanelBaseBinding

import kotlinx.coroutines.launch

class VideoSavePage : BasicPage<ViewDataBinding>(R.layout.share_page) {
    /**
     * Scoped to the parent fragment, so every child page asking the same provider gets the same
     * instance.
     */
    private val studioViewModelLazy = lazy {
        ViewModelProvider(requireParentFragment()).get(VideoStudioViewModel::class.java)
    }
    val pageViewModelLazy = lazy {
        ViewModelProvider(requireParentFragment()).get(PageViewModel::class.java)
    }
    lateinit var adapter: BaseRecyclerViewAdapter

    /**
     * Parallel to frameRates: the rate at index i sits at seek bar position progressValues[i], so
     * both lists must keep the same length.
     */
    val progressValues = arrayListOf(0, 25, 50, 75, 100)
    val frameRates = arrayListOf(24, 25, 30, 50, 60)

    override fun animateIn(delayMillis: Long, action: () -> Unit) {
        action.invoke()
        val sBinding = binding as SeekBarPanelBaseBinding
        // Starts 360dp below its resting place and slides up; animateOut moves it back to the same
        // offset.
        sBinding.fcContainer.translationY = getDpf(360)
        sBinding.fcContainer.animationTransition(300L, AccelerateDecelerateInterpolator()){
            (binding as SeekBarPanelBaseBinding).fcContainer.translationY = 0f
        }
    }

    override fun animateOut(delayMillis: Long, action: () -> Unit) {
        val sBinding = binding as SeekBarPanelBaseBinding
        sBinding.fcContainer.animationTransition(300L, AccelerateDecelerateInterpolator()){
            (binding as SeekBarPanelBaseBinding).fcContainer.translationY = getDpf(360)
            // The caller's action waits until the panel has slid fully out.
            setOnTransitionEnd {
                action.invoke()
            }
        }
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        val dBinding = binding as SeekBarPanelBaseBinding
        dBinding.icon.setOnClickListener(ViewActionClickListener(this, 6))
        adapter = BaseRecyclerViewAdapter(requireContext())
        dBinding.list.adapter = adapter
        dBinding.list.layoutManager = FastCenterScrollLayoutManager(requireContext())
        dBinding.list.addItemDecoration(SpaceHorizontalItemDecoration(getDp(22), getDp(8), getDp(14)))
        dBinding.seekBar.mProgressPaint.color = resColor(R.color.primary_a)
        dBinding.seekBar.mBackgroundPaint.color = resColor(R.color.gray_c)
        dBinding.seekBar.isEnableStroke = false
        // These five values are the positions the seek bar offers for the five frame rates.
        dBinding.seekBar.defaultPositionPart.defaultPositions = progressValues
        // Redraws the seek bar so the new paint colours and positions show.
        dBinding.seekBar.updateInvalidate(true)
        dBinding.seekBar.addOnProgressChangeListener(FrameSeekListener(this, dBinding))
        adapter.setOnEntityClickListener(VideoStudioViewModel.VideoSaveResolution::class.java, PageEntityClickListener2(this, 3))
        studioViewModel.resolutionListLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 4))
        studioViewModel.saveFpsLiveData.observe(viewLifecycleOwner, PageObserver(dBinding, this, 0))
        studioViewModel.saveResolutionLiveData.observe(viewLifecycleOwner, ViewModelStateObserver(this, dBinding))
        // Re-selects the saved export rate so the fps observer runs once with the current value.
        studioViewModel.selectSaveFps(studioViewModel.editState.exportFrameRate)
        dBinding.progressContainer.setOnClickListener { checkStoragePermissionAndSave() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    val studioViewModel: VideoStudioViewModel get() = studioViewModelLazy.value

    /**
     * Maps a frame rate to its seek bar position; unknown rates fall back to the first position.
     */
    fun fpsToProgress(fps: Int): Int {
        // Linear match on the rate: 50 fps is index 3, giving position 75; a rate such as 29
        // matches nothing and gives 0.
        frameRates.forEachIndexed { index, rate ->
            if (fps == rate) return progressValues[index]
        }
        return progressValues[0]
    }

    fun onSaveResolutionChanged(resolution: VideoStudioViewModel.VideoSaveResolution, dBinding: SeekBarPanelBaseBinding) {
        // Marks the chosen resolution in the list and shows its description in the end label.
        adapter.setCurrentSelectEntity(resolution)
        dBinding.endText.text = resString(resolution.resolutionDes)
    }

    fun checkStoragePermissionAndSave() {
        lifecycleScope.launch {
            // If write permission is already granted, the save starts at once; otherwise API 33
            // and later request video and image read permissions, older versions request write
            // permission, and the save runs in the callback.
            val storagePermission = IPermission.isGanted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (storagePermission) {
                studioViewModel.saveVideo()
            } else {
                screen.executeWithPermissions(
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
                    else
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    true,
                    true,
                    true
                ) {
                    studioViewModel.saveVideo()
                }
            }
        }
    }

    /**
     * Builds one resolution cell: the resolution description plus its precalculated file size,
     * outlined when selected.
     */
    class SaveViewHolder(context: Context, parent: ViewGroup) :
        BaseViewHolder<LabelBindingBase, VideoStudioViewModel.VideoSaveResolution?>(
            context,
            parent,
            R.layout.share_resolution_item
        ) {

        init {
            binding.executePendingBindings()
        }

        override fun bindViewHolder(
            position: Int,
            item: BaseItem<VideoStudioViewModel.VideoSaveResolution?>?,
            payloads: List<Any>?
        ) {
            // Three cells fit across the screen after 60dp of spacing; at 1080px wide and density
            // 3, (1080 - 180) / 3 gives 300px, with integer division dropping any remainder.
            binding.root.setSize(height = ((getScreenWidth() - getDp(60)) / 3))
            // A null item or field shows the text "null", since Kotlin's toString on a null
            // receiver returns that string.
            binding.subLabelText.text = item?.entity?.resolution?.desc.toString()
            binding.labelText.text = item?.entity?.preCalculateFileSize.toString()
            // A null item counts as unselected, so no stroke is drawn.
            binding.cvLabel.isStrokeEnable = item?.isSelect ?: false
        }

    }
}
