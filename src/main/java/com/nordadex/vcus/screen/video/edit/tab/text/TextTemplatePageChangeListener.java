/*
 * Keeps a template tag list in step with a ViewPager2: on each page change it marks the tag at the
 * same position as selected in the page's tag adapter and smoothly scrolls the bound recycler view
 * to it.
 */
package com.nordadex.vcus.screen.video.edit.tab.text;

import androidx.viewpager2.widget.ViewPager2;

import app.databinding.ViewPagerBinding;

public final class TextTemplatePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final TextTemplatePage page;
    public final ViewPagerBinding binding;

    public TextTemplatePageChangeListener(TextTemplatePage textTemplatePage, ViewPagerBinding binding) {
        this.page = textTemplatePage;
        this.binding = binding;
    }

    // page selection callback
    @Override
    public final void onPageSelected(int position) {
        int defaultIndex = TextTemplatePage.DEFAULT_INDEX;

        page.getTagAdapter().setCurrentSelectPosition(position);
        this.binding.recyclerView.smoothScrollToPosition(position);
    }
}
