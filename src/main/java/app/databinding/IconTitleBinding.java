/*
 * Maps an icon-and-title layout onto TitleTextBinding's fields, passing the root LinearLayout as
 * one of them. The binding sets no view values: invalidateAll marks it dirty and requests a
 * rebind, and executeBindings only clears the flag under the same lock that hasPendingBindings
 * reads it with.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;

public final class IconTitleBinding extends TitleTextBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ifvIcon, 1);
        // Slot 1 holds the IconFontView and slot 2 the AutoFitTextView; slot 0 is the root.
        sViewsWithIds.put(R.id.tvTitle, 2);
    }

    public IconTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private IconTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 is passed to the superclass as a field, not only as the root view.
        super(bindingComponent, root
            , (IconFontView) bindings[1]
            , (LinearLayout) bindings[0]
            , (AutoFitTextView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing is the whole pass, because no view here takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
