/*
 * Forwards each ViewPager2 page selection, with its position unchanged, to the slomo view model
 * reached through the held page.
 */
package com.nordadex.vcus.screen.home.slomo;

import androidx.viewpager2.widget.ViewPager2;

public final class SlomoPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final SlomoPage page;

    public SlomoPageChangeCallback(SlomoPage page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
        SlomoPage.Companion.getSlomoViewModel(page).selectPage(position);
    }
}
