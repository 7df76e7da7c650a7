/*
 * Relays font results from an asynchronous load to another callback. A retrieved typeface is first
 * applied to the paint, so the paint is updated before the caller hears of it.
 */
package ui.font;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextAppearanceCallback extends TextAppearanceFontCallback {

    public final TextAppearance appearance;
    public final TextPaint paint;

    public final TextAppearanceFontCallback callback;

    public TextAppearanceCallback(TextAppearance appearance, TextPaint paint, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // On failure the paint keeps whatever typeface it already had.
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface tf, boolean fontWasCached) {
        this.appearance.applyTypefaceToPaint(this.paint, tf);
        this.callback.onFontRetrieved(tf, fontWasCached);
    }
}
