/*
 * Keeps the sticker tab's line selector and tag list in step with the ViewPager2: each page change
 * marks the same index in the selector and smoothly scrolls the tag list to it.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker;

import androidx.viewpager2.widget.ViewPager2;

public final class StickerPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final StickerTabPage page;

    public StickerPageChangeListener(StickerTabPage stickerPage) {
        this.page = stickerPage;
    }

    // page selection callback
    @Override
    public final void onPageSelected(int position) {
        this.page.getBinding().lineSelector.setSelectIndex(position, true);
        this.page.getBinding().tagList.smoothScrollToPosition(position);
    }
}
