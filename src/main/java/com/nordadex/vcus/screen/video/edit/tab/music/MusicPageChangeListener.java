/*
 * Forwards ViewPager2 page changes on the music selection screen to the view model that
 * MusicSelectPage exposes, passing the new position unchanged.
 */
package com.nordadex.vcus.screen.video.edit.tab.music;

import androidx.viewpager2.widget.ViewPager2;

public final class MusicPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final MusicSelectPage page;

    public MusicPageChangeListener(MusicSelectPage musicSelectPage) {
        this.page = musicSelectPage;
    }

    // page selection callback
    @Override
    public final void onPageSelected(int position) {
        this.page.getSlomoViewModel().selectPage(position);
    }
}
