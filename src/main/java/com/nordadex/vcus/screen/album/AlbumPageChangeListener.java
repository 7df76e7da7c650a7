/*
 * Keeps the tab segment control in step with swipes: when the pager selects a page, the segment at
 * that position is selected.
 */
package com.nordadex.vcus.screen.album;

import androidx.viewpager2.widget.ViewPager2;

import app.databinding.MainTabBinding;

public final class AlbumPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainTabBinding screen;

    public AlbumPageChangeListener(MainTabBinding screen) {
        this.screen = screen;
    }

    @Override
    public final void onPageSelected(int position) {
        screen.segmentGroup.selectPosition(position, true);
    }
}
