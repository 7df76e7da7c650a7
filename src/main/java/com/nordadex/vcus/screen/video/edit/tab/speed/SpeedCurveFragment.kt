/*
 * Shows a horizontal list of speed curves for the selected video clip and keeps that list in step
 * with the studio view model. The list holds one "none" item at position 0, followed by each
 * CurveEntity value. Click listeners and observers set up in onBindingCreated call back into the
 * three suspend methods. Those methods change the clip's curve through the timeline manager,
 * control the player and move the adapter's selection.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.miraclevision.vcus.R
import com.nordadex.uikit.dp
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import app.databinding.RecyclerBinding
import kotlinx.coroutines.delay

class SpeedCurveFragment : BasicPage<ViewDataBinding>(R.layout.speed_curve_page) {

    companion object {
        /**
         * Row of the "none" item, which is added to the adapter before the curves.
         */
        const val defaultPosition = 0
    }

    val studioViewModel by lazy {
        // Obtained from screen, so this state is shared with anything else that uses that owner.
        ViewModelProvider(screen).get(VideoStudioViewModel::class.java)
    }

    val curveAdapter by lazy {
        // requireContext() throws if this is first read before the fragment is attached.
        BaseRecyclerViewAdapter(requireContext())
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        // Assumes the layout inflates to RecyclerBinding; any other binding throws
        // ClassCastException here.
        binding as RecyclerBinding
        binding.recyclerView.layoutManager = FastCenterScrollLayoutManager(requireContext())
        binding.recyclerView.adapter = curveAdapter
        binding.recyclerView.addItemDecoration(
            SpaceHorizontalItemDecoration(
                16.dp,
                10.dp,
                16.dp,
            )
        )
        binding.recyclerView.addOnChildAttachStateChangeListener(SpeedCurveAttachListener(binding, this))

        // The single String entry stands for "none"; its type routes its clicks to
        // SpeedItemClickListener, while CurveEntity rows go to SpeedCurveClickListener.
        curveAdapter.updateItemEntities(
            AdapterDataBuilder.create()
                .addEntities(arrayListOf(""), NoneViewHolder::class.java)
                .addEntities(CurveEntity.values().toList(), CurveViewHolder::class.java)
                .build()
        )
        curveAdapter.setOnEntityClickListener(String::class.java, SpeedItemClickListener(this, binding, defaultPosition))
        curveAdapter.setOnEntityClickListener(CurveEntity::class.java, SpeedCurveClickListener(this, binding))

        // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // added again on the next binding.
        studioViewModel.selectedClipLiveData.observe(
            viewLifecycleOwner,
            SpeedPageChangeObserver(
                this,
                binding,
                defaultPosition
            )
        )

        studioViewModel.timelineInfoManager.selectedVideoClipLiveData.observe(
            viewLifecycleOwner, SpeedSelectionObserver(this, binding, defaultPosition)
        )
    }

    // Removes the speed curve from the selected clip and selects the "none" item.
    suspend fun restoreSelectedCurve(binding: RecyclerBinding, position: Int) {
        // If no clip is selected, the curve is not cleared, but the player still stops and the
        // selection still resets.
        studioViewModel.selectedClipLiveData.value?.second?.let {
            studioViewModel.timelineInfoManager.applySpeedCurve(it, null)
        }
        studioViewModel.stopPlayer()
        curveAdapter.setCurrentSelectPosition(defaultPosition)
        // Scrolls to the caller's position even though the selection was set to defaultPosition.
        binding.recyclerView.smoothScrollToPosition(position)
    }

    // Applies the chosen curve to the selected clip, replays it and reports the click.
    suspend fun applyCurveEntity(entity: CurveEntity, binding: RecyclerBinding, position: Int) {
        studioViewModel.selectedClipLiveData.value?.let {
            studioViewModel.timelineInfoManager.applySpeedCurve(it.second, entity)
            studioViewModel.playClipSegment(it.first)
        }
        studioViewModel.stopPlayer()
        // Selection is set by entity; position is used only for scrolling.
        curveAdapter.currentSelectEntity = entity
        binding.recyclerView.smoothScrollToPosition(position)
        studioViewModel.analyticsRepository.trackSpeedCurveClickEvent(entity)
    }

    // After a short pause, selects and scrolls to the clip's current curve.
    suspend fun scrollToCurrentCurve(videoClipInfo: VideoClipInfo, binding: RecyclerBinding) {
        // Suspends for 100 ms without blocking before the selection changes.
        delay(100L)
        if (videoClipInfo.curve == null) {
            curveAdapter.setCurrentSelectPosition(defaultPosition)
            binding.recyclerView.smoothScrollToPosition(defaultPosition)
        } else {
            curveAdapter.currentSelectEntity = videoClipInfo.curve
            // A negative currentPosition is skipped, so the list does not scroll in that case.
            curveAdapter.currentPosition.takeIf { it >= defaultPosition }?.let {
                binding.recyclerView.smoothScrollToPosition(it)
            }
        }
    }

}
