/*
 * Observes a value and acts by code: with 0 the value is a TextEffect that syncs a text style
 * page, meaning the preview background, the selected color swatch and the line spacing seek bar;
 * with any other code the value is passed on to TransitionTagViewHolder.onTransitionDownloaded.
 * binding and stylePage are untyped and cast on every change, so callers must pass types that
 * match the code.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import androidx.lifecycle.Observer
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.repository.video.text.TextColor
import com.nordadex.vcus.screen.video.edit.info.TextEffect
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTagViewHolder
import app.databinding.SeekBarBaseBinding

class ConvertState (val binding: Any?, val stylePage: Any?, val code: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when(code){
            0 -> {
                val seekBarBaseBinding = binding as SeekBarBaseBinding
                val page = stylePage as TextStylePage
                // A null effect returns here before any view is touched.
                val textEffect = t as TextEffect? ?: return

                textEffect.textColor?.also { color ->
                    (page.binding as SeekBarBaseBinding).frameContainer.setBackgroundColor(color.toInt())
                    //set textcolor selected
                    val index = page.textViewModel!!.textColors.indexOfFirst { textColor: TextColor ->
                        textColor.rgb == color.toInt()
                    }

                    // Reselects and scrolls only when the color is in the palette and is not
                    // already selected.
                    if(index != -1 && page.textColorAdapter.currentPosition != index){
                        page.textColorAdapter.setCurrentSelectPosition(index)
                        // Offset from the list start, for example on a 1080 px wide screen at
                        // density 3: (1080 - 162) / 2 - 45 = 414 px.
                        val center = (DisplayUtils.getScreenWidth() - 54.getDpf()) / 2f - 15.getDpf()
                        page.textColorLayoutManager.scrollToPositionWithOffset(index, center.toInt())
                    }
                }

                seekBarBaseBinding.seekBar.progress = textEffect.lineSpacing
            }
            else -> {
                TransitionTagViewHolder.onTransitionDownloaded(
                    binding as TransitionTagViewHolder,
                    stylePage as BaseItem<TransitionEntity?>,
                    t as TransitionEntity?
                )
            }
        }
    }
}
