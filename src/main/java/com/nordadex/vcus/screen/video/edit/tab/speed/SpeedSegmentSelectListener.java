/*
 * Drives the speed-curve view pager from a segment button group, switching pages only when the
 * select callback flags the result as the first one.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed;

import com.nordadex.uikit.widget.XSegmentButtonGroup;

import app.databinding.SpeedCurveBinding;

public final class SpeedSegmentSelectListener implements XSegmentButtonGroup.OnSelectListener {
    public final SpeedCurveBinding binding;

    public SpeedSegmentSelectListener(SpeedCurveBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onSelect(int index, boolean isFirstResult) {
        // Calls with the flag false leave the pager on its current page.
        if (isFirstResult) {
            this.binding.viewPager.setCurrentItem(index);
        }
    }
}
