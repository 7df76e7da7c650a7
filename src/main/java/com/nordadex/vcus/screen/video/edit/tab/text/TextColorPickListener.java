/*
 * Handles color picks on the text style page. While the picker moves, it drops any pending delay
 * job and previews the color on a container's background. User picks then clear the swatch
 * selection and hand the color to the page's applyColor in a coroutine tied to the page's
 * lifecycle.
 */
package com.nordadex.vcus.screen.video.edit.tab.text;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.nordadex.vcus.model.repository.video.text.TextColor;
import com.nordadex.vcus.widget.gesture.ColorPickView;

import app.databinding.SeekBarBaseBinding;

public final class TextColorPickListener implements ColorPickView.ColorPickListener {

    public final TextStylePage page;
    public final SeekBarBaseBinding binding;

    public TextColorPickListener(TextStylePage textStylePage, SeekBarBaseBinding binding) {
        this.page = textStylePage;
        this.binding = binding;
    }

    @Override
    public final void onColorPick(int color, boolean moving, boolean up, boolean fromUser) {
        // Each moving event cancels whatever delay job the page holds and clears the field, so no
        // job started before a drag survives it.
        if (moving) {
            if (this.page.getDelayJob() != null) {
                this.page.getDelayJob().cancel((java.util.concurrent.CancellationException) null);
            }
            this.page.setDelayJob(null);

            binding.frameContainer.setBackgroundColor(color);
        }

        // Picks not made by the user still update the preview above, but they never change the
        // selection or apply the color.
        if (!fromUser) {
            return;
        }


        // A custom color ends the colour pick and clears the adapter's selection, since -1 matches
        // no swatch.
        page.getStudioViewModel().setColorPickListener(null);
        page.getTextColorAdapter().setCurrentSelectPosition(-1);

        TextColor textColor = new TextColor(color);
        // applies the picked color in a coroutine on the page's lifecycle scope
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.page), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> this.page.applyColor(textColor, continuation));
    }
}
