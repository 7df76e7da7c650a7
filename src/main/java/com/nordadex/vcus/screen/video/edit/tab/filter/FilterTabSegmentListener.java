/*
 * Reacts to the filter tab's segment buttons. Position 0 switches the page to all clips, and any
 * other position returns to single-clip editing.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter;

import com.nordadex.uikit.widget.XSegmentButtonGroup;
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel;

public final class FilterTabSegmentListener implements XSegmentButtonGroup.OnSelectListener {

    public final FilterTabPage page;

    public FilterTabSegmentListener(FilterTabPage page) {
        this.page = page;
    }

    /**
     * 当segment被选中时的回调
     */
    @Override
    public void onSelect(int position, boolean data) {
        // Only selection events act; a call with data false does nothing.
        if (data) {
            if (position == 0) {
                // Reading this static field makes sure FilterTabPage is initialized.
                int marker = FilterTabPage.tabInitMarker;
                // Switches to all clips in the page's lifecycle scope.
                page.switchToAllClip();
            } else {
                int marker = FilterTabPage.tabInitMarker;
                // Single-clip mode plays clip segment 0 and drops the full decoration. It clears
                // apply-to-all and the all-selected flag before notifyAllItemChange, so items are
                // refreshed after the state changes. Only then is the first clip selected.
                page.getStudioViewModel().playClipSegment(0, true, false);
                page.getClipItemDecoration().setFull(false);
                page.getStudioViewModel().getEditState().setApplyToAll(false);
                page.getFilterViewModel().setAllSelected(false);
                page.getFilterClipAdapter().notifyAllItemChange(0x7b);
                page.getFilterClipAdapter().setCurrentSelectPosition(0);
            }
        }
    }
}
