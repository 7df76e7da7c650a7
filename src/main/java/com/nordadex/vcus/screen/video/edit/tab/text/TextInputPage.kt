/*
 * Provides a text entry page hosted inside a parent fragment, sharing PageViewModel and
 * VideoStudioViewModel with that parent. On creation it focuses the input, either selects the
 * placeholder text or puts the cursor at the end, and shows the keyboard. While the keyboard is
 * open, it lifts the alignment segment group and the input by the keyboard height. launchConfirm
 * turns the input's gravity into an alignment code, applies the text to the timeline and switches
 * to the Text edit tab. Back press instead goes through closeTextInput and clears the sub
 * function.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.os.Bundle
import android.view.Gravity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.resString
import com.nordadex.uikit.setMargin
import com.nordadex.uikit.widget.KeyboardStatePopupWindow
import com.nordadex.uikit.widget.XKeyboardDetector
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.album.MultiActionClickListener
import com.nordadex.vcus.screen.album.ScreenClickListener
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.cover.SeekTransitionObserver
import app.databinding.SearchBarBaseBinding
import kotlinx.coroutines.launch

class TextInputPage : BasicPage<ViewDataBinding>(R.layout.text_input_page) {

    /**
     * Scoped to the parent fragment, so both view models are shared with sibling pages and may
     * only be read once this page is attached.
     */
    val pageViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(PageViewModel::class.java)
    }

    val studioViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(VideoStudioViewModel::class.java)
    }

    /**
     * getBinding needs the binding to exist, so this is first touched in onBindingCreated.
     */
    val keyboardDetector by lazy {
        KeyboardStatePopupWindow(requireContext(), getBinding(this).root)
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        // Smart-casts the binding for the rest of this method; a layout that does not inflate
        // SearchBarBaseBinding throws here.
        binding as SearchBarBaseBinding
        keyboardDetector.keyboardStateListener = object : XKeyboardDetector.OnKeyboardStateListener {
            override fun onKeyboardClose() {
                binding.root.animationTransition {
                    binding.root.alpha = 1f
                    binding.segmentGroup.translationY = 0f
                    binding.searchInput.setMargin(bottom = 0)
                }
            }

            override fun onKeyboardHeightChange(height: Int) {
            }

            override fun onKeyboardOpen(keyboardHeight: Int) {
                // Opening runs a 200ms transition that raises the segment group by the keyboard
                // height; closing resets it to zero with the default duration.
                binding.root.animationTransition(200) {
                    binding.root.alpha = 1f
                    binding.segmentGroup.alpha = 1f
                    binding.segmentGroup.translationY = -keyboardHeight.toFloat()
                    binding.searchInput.setMargin(bottom = keyboardHeight)
                }
            }
        }
        lifecycleScope.launch {
            binding.searchInput.requestFocus()
            // When the input still holds the hint string, selecting all lets the first keystroke
            // replace it.
            if (binding.searchInput.text.toString() == resString(R.string.video_text_input_hint)) {
                // select all
                binding.searchInput.selectAll()
            } else {
                // cursor to end
                binding.searchInput.setSelection(binding.searchInput.text.length)
            }
            XKeyboardDetector.showSoftKeyboard(binding.searchInput)
        }
        binding.segmentGroup.setOnSelectListener(TextAlignSelectListener(binding))
        binding.clearIcon.setOnClickListener(ScreenClickListener(this, 7))
        binding.voiceIcon.setOnClickListener(MultiActionClickListener(this, 8))
        studioViewModel.timelineInfoManager.selectedTextEffectLiveData.observe(viewLifecycleOwner, SeekTransitionObserver(binding, 3))
    }

    /**
     * onAnimateEnd is invoked before the fade starts, so the caller continues while alpha goes
     * from 0 to 1.
     */
    override fun animateIn(duration: Long, onAnimateEnd: () -> Unit) {
        onAnimateEnd.invoke()
        getBinding(this).root.alpha = 0f
        getBinding(this).root.animationTransition {
            getBinding(this@TextInputPage).root.alpha = 1f
        }
    }

    override fun animateOut(duration: Long, onAnimateEnd: () -> Unit) {
        // On the way out, onAnimateEnd waits until the fade to 0 has finished.
        getBinding(this).root.animationTransition {
            getBinding(this@TextInputPage).root.alpha = 0f
            setOnTransitionEnd(onAnimateEnd)
        }
    }

    override fun onBackPressed(): Boolean {
        closeTextInput()
        return true
    }

    override fun onDestroy() {
        keyboardDetector.dismiss()
        keyboardDetector.release()
        super.onDestroy()
    }

    /**
     * stopTextClipInfoEdit(true) runs only when the Text edit tab is not the active tab; clearing
     * the sub function then closes this page.
     */
    fun closeTextInput() {
        if (!pageViewModel.isEditTab(VideoEditTabType.Text)) {
            studioViewModel.timelineInfoManager.stopTextClipInfoEdit(true)
        }
        pageViewModel.setSubFunction(null)
    }

    companion object {
        fun getBinding(fragment: TextInputPage): SearchBarBaseBinding {
            return fragment.binding as SearchBarBaseBinding
        }

        fun launchConfirm(fragment: TextInputPage) {
            fragment.lifecycleScope.launch {
                // Only the exact START or END combination with CENTER_VERTICAL maps to 0 or 2; any
                // other gravity, including START with TOP, maps to 1.
                val alignValue = when (getBinding(fragment).searchInput.gravity) {
                    Gravity.START or Gravity.CENTER_VERTICAL -> 0
                    Gravity.END or Gravity.CENTER_VERTICAL -> 2
                    else -> 1
                }
                // Empty input is replaced by the hint string, so applyText never receives an empty
                // string.
                val text = getBinding(fragment).searchInput.text.toString().let {
                    if (it.isEmpty()) {
                        resString(R.string.video_text_input_hint)
                    } else {
                        it
                    }
                }
                fragment.studioViewModel.timelineInfoManager.also {
                    it.applyText(text, alignValue, true)
                }
                // The sub function is cleared first, then the Text tab is selected, after the text
                // has been applied.
                fragment.pageViewModel.setSubFunction(null)
                fragment.pageViewModel.switchEditTab(VideoEditTabType.Text)
            }
        }
    }
}
