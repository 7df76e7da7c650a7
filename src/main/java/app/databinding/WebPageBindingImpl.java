/*
 * Fills the WebPageBinding fields from a web page layout rooted in a ConstraintLayout and has no
 * bound expressions. Seven slots are mapped, with the root at 0 and six id-mapped views at 1 to 6.
 * The constructor passes five views to the superclass, clears the root's tag, records the binding
 * on the root and lets invalidateAll schedule a pass. executeBindings only resets mDirtyFlags
 * under the lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;

public final class WebPageBindingImpl extends WebPageBinding {

    /**
     * Ids fill slots 1 to 6. Slot 0 is the root, found by its binding tag.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.loading_progress_bar, 4);
        sViewsWithIds.put(R.id.web_view, 5);
        sViewsWithIds.put(R.id.send_email_button, 6);
    }

    // runtime flag
    public long mDirtyFlags = -1L;

    public WebPageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the highest mapped index, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private WebPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in superclass order: 2, 4, 6, 3, 5. Slots 2 and 6 are both IconFontView, so
        // swapping them compiles but exchanges back and send-email.
        super(bindingComponent, root
                , (com.nordadex.vcus.widget.IconFontView) bindings[2]
                , (android.widget.ProgressBar) bindings[4]
                , (com.nordadex.vcus.widget.IconFontView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.webkit.WebView) bindings[5]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);
        // Schedules a pass, and that pass only clears the flags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is -1 before invalidateAll, 1 after it and 0 after a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any id and value.
        return true;
    }

    @Override
    public void executeBindings() {
        // A pass only makes hasPendingBindings return false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
