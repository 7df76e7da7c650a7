/*
 * Wraps a typeface-applying callback so that font results can be dropped once cancelled is set. A
 * retrieved font is applied as it is, and a failed retrieval applies the typeface given at
 * construction.
 */
package ui.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class CancellableFontCallback extends TextAppearanceFontCallback {

    public final Typeface typeface;
    /**
     * Once true, both retrieval outcomes are ignored and nothing is applied.
     */
    public boolean cancelled;
    public final ApplyCallback callback;

    public interface ApplyCallback {

        void apply(Typeface typeface);
    }

    public CancellableFontCallback(ApplyCallback callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    // On failure the fallback typeface is applied instead.
    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            callback.apply(this.typeface);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontWasCached) {
        if (!cancelled) {
            callback.apply(typeface);
        }
    }
}
