/*
 * Maps the selected segment of a button group to the gravity of a search input, so changing the
 * segment realigns the input's text at once.
 */
package com.nordadex.vcus.screen.video.edit.tab.text;

import com.nordadex.uikit.widget.XSegmentButtonGroup;

import app.databinding.SearchBarBaseBinding;

public final class TextAlignSelectListener implements XSegmentButtonGroup.OnSelectListener {
    public final SearchBarBaseBinding binding;

    public TextAlignSelectListener(SearchBarBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onSelect(int index, boolean isFirstResult) {
        // 0: start, 1: center, otherwise end; always vertically centered
        this.binding.searchInput.setGravity(index != 0 ? index != 1 ? 8388629 : 17 : 8388627);
    }
}
