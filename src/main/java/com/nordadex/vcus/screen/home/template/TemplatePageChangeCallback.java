package com.nordadex.vcus.screen.home.template;

import androidx.viewpager2.widget.ViewPager2;

public final class TemplatePageChangeCallback extends ViewPager2.e {

    public final TemplatePage page;

    public TemplatePageChangeCallback(TemplatePage page) {
        this.page = page;
    }

    /**
     * Passes the position straight to the template view model, with no bounds check.
     */
    @Override
    public void c(int position) {
        TemplatePage.templateViewModelOf(page).selectTemplatePage(position);
    }
}
