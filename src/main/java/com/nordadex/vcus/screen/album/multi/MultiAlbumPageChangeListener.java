/*
 * Mirrors the pager onto the multi-album select group: each page the ViewPager2 selects becomes
 * the selected position in selectGroup.
 */
package com.nordadex.vcus.screen.album.multi;

import androidx.viewpager2.widget.ViewPager2;

import app.databinding.ComplexPanelBinding;

public final class MultiAlbumPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ComplexPanelBinding screen;

    public MultiAlbumPageChangeListener(ComplexPanelBinding screen) {
        this.screen = screen;
    }

    @Override
    public final void onPageSelected(int position) {
        screen.selectGroup.selectPosition(position, true);
    }
}
