/*
 * Handles a tap on a text color swatch. It selects and scrolls to the swatch, paints the preview
 * frame, and then applies the color through the page in a coroutine on the page's lifecycle scope.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import androidx.lifecycle.lifecycleScope
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.model.repository.video.text.TextColor
import app.databinding.SeekBarBaseBinding
import kotlinx.coroutines.launch

class TextColorClickListener<T>(
    private val stylePage: TextStylePage,
    private val binding: SeekBarBaseBinding
) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {

    override fun onClick(position: Int, entity: T): Boolean {
        val textColor = entity as TextColor
        with(stylePage) {
            textColorAdapter.setCurrentSelectPosition(position)
            // The qualified this selects the listener's binding; inside with(stylePage), a bare
            // binding would resolve to the page's own binding property.
            this@TextColorClickListener.binding.recyclerView.smoothScrollToPosition(position)
            this@TextColorClickListener.binding.frameContainer.setBackgroundColor(textColor.rgb)

            lifecycleScope.launch {
                applyColor(textColor)
            }
        }
        return false
    }
}
