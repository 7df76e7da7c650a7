/*
 * Drives the pager from the segment control: choosing a segment smooth-scrolls the pager to the
 * page at the same position, and isCallback is ignored.
 */
package com.nordadex.vcus.screen.album;

import app.databinding.MainTabBinding;

import com.nordadex.uikit.widget.XSegmentButtonGroup;

public final class AlbumSegmentListener implements XSegmentButtonGroup.OnSelectListener {
    public final MainTabBinding screen;

    public AlbumSegmentListener(MainTabBinding screen) {
        this.screen = screen;
    }

    @Override
    public final void onSelect(int position, boolean isCallback) {
        screen.pager.setCurrentItem(position, true);
    }
}
