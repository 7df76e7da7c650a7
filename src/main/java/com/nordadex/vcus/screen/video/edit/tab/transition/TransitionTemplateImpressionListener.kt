/*
 * Counts template impressions as rows attach: each child's layout position is mapped to the
 * templates page's adapter entity and passed to analytics.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerBaseBinding
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity

/**
 * Reports an impression for each transition template that comes into the list, on every attach.
 */
class TransitionTemplateImpressionListener(
    private val binding: RecyclerBaseBinding,
    private val page: TransitionTemplatesPage
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        // Only TransitionTempEntity items are reported; detaching does nothing.
        val position = binding.recyclerView.getChildLayoutPosition(view)
        (page.getTemplateAdapter().getEntityByPosition(position) as? TransitionTempEntity)?.let {
            page.getTransitionViewModel().analyticsRepository.trackTransitionTemplateImpressionEvent(it)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
    }
}
