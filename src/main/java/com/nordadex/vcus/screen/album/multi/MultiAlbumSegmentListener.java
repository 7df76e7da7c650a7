/*
 * Smooth-scrolls the multi-album pager to whichever position is chosen in the segment group; the
 * isCallback flag is not consulted.
 */
package com.nordadex.vcus.screen.album.multi;

import app.databinding.ComplexPanelBinding;

import com.nordadex.uikit.widget.XSegmentButtonGroup;

public final class MultiAlbumSegmentListener implements XSegmentButtonGroup.OnSelectListener {
    public final ComplexPanelBinding screen;

    public MultiAlbumSegmentListener(ComplexPanelBinding screen) {
        this.screen = screen;
    }

    @Override
    public final void onSelect(int position, boolean isCallback) {
        screen.vp.setCurrentItem(position, true);
    }
}
