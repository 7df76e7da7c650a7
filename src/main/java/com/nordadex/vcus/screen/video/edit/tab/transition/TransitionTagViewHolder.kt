/*
 * Binds one transition tag as a row holding its own horizontal list of transitions, kept in step
 * with a view model shared through the Fragment in the outer adapter's tag. The first bind wires
 * the inner list, an impression tracker and three observers; later binds only rename the tag and
 * reload its transitions. Every tag row receives each view model change, and the companion
 * functions filter it by tag id or entity position.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseListBinding
import app.transition.TransitionPosInfo
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTagEntity

class TransitionTagViewHolder(
    context: Context,
    val parent: ViewGroup
) : BaseViewHolder<BaseListBinding, TransitionTagEntity>(context, parent, R.layout.transition_tag_item),
    BaseRecyclerViewAdapter.OnEntityClickListener<TransitionEntity> {

    /**
     * Records whether the inner adapter holds the reduced clip-edge list, so a non-forced rebuild
     * can skip reloading when that mode is unchanged.
     */
    private var isOnlyHeaderOrTailData = false
    private val transitionAdapter by lazy { BaseRecyclerViewAdapter(mContext) }
    private val transitionLayoutManager by lazy { FastCenterScrollLayoutManager(mContext, RecyclerView.HORIZONTAL, false) }
    private val transitionItemDecoration by lazy { TransitionItemSpacing(1) }
    /**
     * Needs the outer adapter's tag to be a Fragment; scoping to that fragment gives every tag row
     * the same view model instance.
     */
    private val transitionViewModel by lazy {
        (adapter.tag as Fragment).let {
            ViewModelProvider(it)[TransitionPageViewModel::class.java]
        }
    }

    /**
     * Chooses the full or reduced list from the selected clip gap. When forceRebuild is false and
     * the mode is unchanged, it only redraws the items; otherwise it replaces the data. An empty
     * tag yields an empty list, and having no selected gap counts as the full case.
     */
    private fun rebuildTagTransitionsDataIfNeeded(tag: TransitionTagEntity, forceRebuild: Boolean = true) {
        val positionInfo = transitionViewModel.selectedPosition.value?.second
        // Without a previous or next clip only applied and "none" transitions are listed
        if (positionInfo != null && (positionInfo.pre == null || positionInfo.next == null)) {
            if (!forceRebuild) {
                if (isOnlyHeaderOrTailData) {
                    transitionAdapter.notifyAllItemChange()
                    return
                }
            }
            isOnlyHeaderOrTailData = true
            val builder = AdapterDataBuilder.create()
            tag.transitions
                .takeIf { it.isNotEmpty() }
                ?.apply {
                    // For example, a gap with no previous clip keeps only transitions with apply
                    // == 1 or for which isNone() is true.
                    builder.addEntities(this.filter {
                        it.apply == 1 || it.isNone()
                    }, TransitionViewHolder::class.java)
                }

            transitionAdapter.updateItemEntities(builder.build())
        } else {
            if (!forceRebuild) {
                if (!isOnlyHeaderOrTailData) {
                    transitionAdapter.notifyAllItemChange()
                    return
                }
            }

            isOnlyHeaderOrTailData = false
            val builder = AdapterDataBuilder.create()
            tag.transitions
                .takeIf { it.isNotEmpty() }
                ?.apply {
                    builder.addEntities(this, TransitionViewHolder::class.java)
                }

            transitionAdapter.updateItemEntities(builder.build())
        }
    }

    override fun bindViewHolder(
        bindingAdapterPosition: Int,
        item: BaseItem<TransitionTagEntity>?,
        payload: MutableList<Any>?
    ) {
        item ?: return
        item.entity?.let { tagEntity ->
            binding.list.apply {
                // Runs the setup once per holder, since rebinding would otherwise add the
                // decoration, listener and observers again.
                if (layoutManager == null || adapter == null) {
                    transitionAdapter.setOnEntityClickListener(TransitionEntity::class.java, this@TransitionTagViewHolder)
                    adapter = transitionAdapter
                    layoutManager = transitionLayoutManager
                    addItemDecoration(transitionItemDecoration)

                    this@TransitionTagViewHolder.binding.list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener{
                        override fun onChildViewAttachedToWindow(view: View) {
                        }

                        // Records an impression when an item leaves the list, but only if the
                        // entry at its layout position is a TransitionEntity.
                        override fun onChildViewDetachedFromWindow(view: View) {
                            val position = this@TransitionTagViewHolder.binding.list.getChildLayoutPosition(view)
                            val entity = transitionAdapter.items.safeGet(position)?.entity
                            if(entity is TransitionEntity) {
                                transitionViewModel.analyticsRepository.trackTransitionImpressionEvent(entity)
                            }
                        }

                    })

                    (this@TransitionTagViewHolder.adapter.tag as Fragment).let {
                        // The callbacks read the item property when they fire, so they act on
                        // whatever tag is bound then; they stop with the fragment's view
                        // lifecycle.
                        transitionViewModel.selectedTransitionInfo.observe(it.viewLifecycleOwner) { info ->
                            onPositionSelected(this@TransitionTagViewHolder.item, this@TransitionTagViewHolder, info)
                        }
                        transitionViewModel.selectedTransition.observe(it.viewLifecycleOwner) { transition ->
                            onTransitionDownloaded(this@TransitionTagViewHolder, this@TransitionTagViewHolder.item, transition)
                        }
                        transitionViewModel.selectedPosition.observe(it.viewLifecycleOwner) { changeInfo ->
                            onSelectionChanged(this@TransitionTagViewHolder, this@TransitionTagViewHolder.item.entity as TransitionTagEntity, changeInfo)
                        }
                    }
                }
            }

            binding.emptyText.text = tagEntity.name
            rebuildTagTransitionsDataIfNeeded(tagEntity)
        }
    }

    override fun onClick(position: Int, entity: TransitionEntity?): Boolean {
        entity?.let {
            transitionViewModel.apply {
                this@TransitionTagViewHolder.adapterPosition
                val currentTag = item.entity as TransitionTagEntity

                lastTransitionId = null
                // A downloaded transition is selected at once. Otherwise its id goes into
                // lastTemplateId, so onTransitionDownloaded can select it once it is downloaded.
                if(entity.isDownloaded()) {
                    selectedTransitionInfo.value = Triple(currentTag.mId, position, entity)
                } else {
                    this.lastTemplateId = entity.mId
                    transitionRepository.requestDownloadTransition(entity)
                    selectedTransition.value = entity
                }
                analyticsRepository.trackTransitionClickEvent(entity)
            }
        }
        return false
    }

    companion object {
        /**
         * Rebuilds without forcing, then moves the highlight to the gap's current transition, or
         * clears it with -1. Both the old and the new positions are notified so both redraw.
         */
        fun onSelectionChanged(transitionTagViewHolder: TransitionTagViewHolder, item: TransitionTagEntity, changeInfo: Pair<Int, TransitionPosInfo>) {
            transitionTagViewHolder.rebuildTagTransitionsDataIfNeeded(item, false)
            val position = transitionTagViewHolder.transitionAdapter.currentPosition
            changeInfo.second.transition?.apply {
                transitionTagViewHolder.transitionAdapter.setCurrentSelectEntity(this)
            } ?: transitionTagViewHolder.transitionAdapter.setCurrentSelectPosition(-1)
            transitionTagViewHolder.transitionAdapter.notifyItemChanged(position)
            transitionTagViewHolder.transitionAdapter.notifyItemChanged(transitionTagViewHolder.transitionAdapter.currentPosition)
        }

        fun onPositionSelected(item: BaseItem<*>, transitionTagViewHolder: TransitionTagViewHolder, info: Triple<String, Int, TransitionEntity>) {
            val (tagId, pos, _) = info
            // Only the row whose tag id matches highlights and scrolls; all other rows clear their
            // selection.
            if (tagId == (item.entity as TransitionTagEntity).mId) {
                transitionTagViewHolder.transitionAdapter.setCurrentSelectPosition(pos)
                transitionTagViewHolder.binding.list.smoothScrollToPosition(pos)
            } else {
                transitionTagViewHolder.transitionAdapter.setCurrentSelectPosition(-1)
            }
        }

        fun onTransitionDownloaded(transitionTagViewHolder: TransitionTagViewHolder, item: BaseItem<*>, transition: TransitionEntity?) {
            // Returns for a null transition or one not in this row; otherwise it redraws the item.
            val position = transitionTagViewHolder.transitionAdapter.getEntityPosition(transition ?: return)
            if (position == -1) return
            transitionTagViewHolder.transitionAdapter.notifyItemChanged(position)
            // Only the last clicked transition is selected after download; clearing both ids stops
            // a later emission from selecting it again.
            if (transition.isDownloaded() && transitionTagViewHolder.transitionViewModel.lastTemplateId == transition.mId) {
                transitionTagViewHolder.transitionViewModel.selectedTransitionInfo.value = Triple((item.entity as TransitionTagEntity).mId, position, transition)
                transitionTagViewHolder.transitionViewModel.apply {
                    this.lastTransitionId = null
                    this.lastTemplateId = null
                }
            }
        }

    }
}
