/*
 * Shows a bottom-positioned dialog that pages horizontally through three guide cards, each with a
 * title, a subtitle and a looping asset video. onViewCreated sets up the adapter, the snapping,
 * the side padding and the GuidePlaybackCallback scroll listener, then fills the list. As the user
 * scrolls, the callback uses the centre ratio of each card to fade it and to start or detach its
 * video. SlomoGuideViewHolder.guideWidth is the width that the padding, the card size and the
 * ratio calculator all share. That shared width is what keeps the centred card aligned with the
 * point where playback switches over.
 */
package com.nordadex.vcus.screen.home.slomo.guide

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import app.databinding.ActionButtonBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.dp
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BaseDataBindingLayout
import com.nordadex.vcus.basic.DialogPosition
import com.nordadex.vcus.dialog.ClickActionListener
import com.nordadex.vcus.model.repository.promotion.PromotionRepository
import com.nordadex.vcus.screen.album.MultiActionClickListener
import com.nordadex.vcus.util.getScreenWidth
import com.nordadex.vcus.widget.rv.InnerRecyclerView
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import scroll.HorizontalCenterRatioCalculator
import scroll.ItemVisibilityListener
import com.nordadex.videokit.VideoSource
import org.koin.android.ext.android.inject

class SlomoGuideDialog : BaseDataBindingLayout<ActionButtonBinding>(R.layout.slomo_guide_dialog) {

    /**
     * This is assigned in onViewCreated, and reading it earlier throws.
     */
    lateinit var adapter: BaseRecyclerViewAdapter

    private val promotionRepository: PromotionRepository by inject()

    // Plays the video of the page that comes into place and stops the one that leaves.
    class GuidePlaybackCallback(
        private val dialog: SlomoGuideDialog,
        view: InnerRecyclerView,
        calculator: HorizontalCenterRatioCalculator
    ) : ItemVisibilityListener(view, calculator) {

        override fun onActive(position: Int) {
            // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
            // the type check skips both a null result and any other holder type.
            val holder = dialog.binding.recyclerView.findViewHolderForAdapterPosition(position)
            if (holder is SlomoGuideViewHolder) {
                // The video is played from the app's assets using the page's videoAssetsPath.
                holder.binding.videoContainer.play(VideoSource.AssetSource(holder.getItem().entity.videoAssetsPath, null))
            }
        }

        override fun onInactive(position: Int) {
            val holder = dialog.binding.recyclerView.findViewHolderForAdapterPosition(position)
            if (holder is SlomoGuideViewHolder) {
                // Detaching the leaving page keeps only the centred card playing.
                holder.binding.videoContainer.detach()
            }
        }

        override fun findItemView(position: Int): View? {
            val holder = dialog.binding.recyclerView.findViewHolderForAdapterPosition(position)
            return if (holder is SlomoGuideViewHolder) {
                holder.itemView
            } else {
                // Positions without a bound guide card report no view.
                null
            }
        }

        override fun onItemAlphaChanged(position: Int, alpha: Float) {
            val holder = dialog.binding.recyclerView.findViewHolderForAdapterPosition(position)
            if (holder is SlomoGuideViewHolder) {
                // The alpha goes straight onto the card, so cards fade as they move away from the
                // centre.
                holder.itemView.alpha = alpha
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        adapter = BaseRecyclerViewAdapter(requireContext())

        val w = getScreenWidth()
        val itemWidth = SlomoGuideViewHolder.guideWidth
        // Side padding that keeps the first and last page centred
        val p = (w - itemWidth) / 2

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = FastCenterScrollLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(SpaceHorizontalItemDecoration(p, 0.dp, p))

        // The snap helper settles each fling on a single centred card, which is the card the
        // callback then treats as active.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)

        // The ratio calculator gets guideWidth, the same width the pages and the padding use.
        binding.recyclerView.addOnScrollListener(
            GuidePlaybackCallback(this, binding.recyclerView, HorizontalCenterRatioCalculator(SlomoGuideViewHolder.guideWidth.toFloat()))
        )

        val builder = AdapterDataBuilder.create()

        val page1Title = getString(R.string.slomo_guide_page_1_title)
        val page1Subtitle = getString(R.string.slomo_guide_page_1_subtitle)
        val page2Title = getString(R.string.slomo_guide_page_2_title)
        val page2Subtitle = getString(R.string.slomo_guide_page_2_subtitle)
        val page3Title = getString(R.string.slomo_guide_page_3_title)
        val page3Subtitle = getString(R.string.slomo_guide_page_3_subtitle)

        // The order of this array sets the page order, and the paths are relative to the app's
        // assets folder.
        val guides = arrayOf(
            SlomoGuide(page1Title, page1Subtitle, "slomoGuide/slomo-0.jpg", "slomoGuide/slomo.mp4"),
            SlomoGuide(page2Title, page2Subtitle, "slomoGuide/filter-0.jpg", "slomoGuide/filter.mp4"),
            SlomoGuide(page3Title, page3Subtitle, "slomoGuide/transition-0.jpg", "slomoGuide/transition.mp4")
        )
        // Each guide becomes an item that is bound by SlomoGuideViewHolder.
        val items = builder.addEntities(arrayListOf(*guides), SlomoGuideViewHolder::class.java).build()
        // The cards show their covers first, and videos start only once the scroll callback marks
        // a page as active.
        adapter.updateItemEntities(items)

        binding.iconView.setOnClickListener(MultiActionClickListener(this, 3))

        binding.actionButton.setOnClickListener(ClickActionListener(this, 5))
    }

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This runs before onViewCreated, so the dialog position is fixed before the layout is
        // built.
        setPosition(DialogPosition.BOTTOM)
    }
}
