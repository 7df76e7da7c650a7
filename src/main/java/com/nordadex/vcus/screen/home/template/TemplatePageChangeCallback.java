/*
 * Forwards each ViewPager2 page selection, with its position unchanged, to the template view model
 * reached through the held page.
 */
package com.nordadex.vcus.screen.home.template;

import androidx.viewpager2.widget.ViewPager2;

public final class TemplatePageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final TemplatePage page;

    public TemplatePageChangeCallback(TemplatePage page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
        TemplatePage.templateViewModelOf(page).selectPage(position);
    }
}
