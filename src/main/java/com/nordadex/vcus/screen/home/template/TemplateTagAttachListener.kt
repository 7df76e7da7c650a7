/*
 * When a child view leaves the window, looks up its layout position in the page adapter and tracks
 * an impression with the entry's TemplateEntity, but only for template item entries. Attaching a
 * view does nothing.
 */
package com.nordadex.vcus.screen.home.template

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.safeGet
import app.databinding.BaseDataMaskListBinding

// 当template 对应标签的子view被卸载时，上报对应的曝光事件
class TemplateTagAttachListener(
    private val binding: BaseDataMaskListBinding,
    private val page: TemplateTagPage
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewDetachedFromWindow(view: View) {
        val position = binding.recyclerView.getChildLayoutPosition(view)
        val adapter = page.adapter
        val entity = adapter.items.safeGet(position)?.entity
        // A null entry, or an entry that is not a template item such as a tag, fails this check,
        // so nothing is tracked.
        if (entity is TemplateUiState.TemplateItemUiState) {
            page.templateViewModel.analyticsRepository.trackTemplateImpression(entity.data)
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {

    }
}
