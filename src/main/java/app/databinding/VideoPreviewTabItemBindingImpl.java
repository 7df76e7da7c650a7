/*
 * Binds a tab item: mapBindings fills three slots. The root LinearLayout at slot 0 becomes
 * container, ifv_icon at slot 1 becomes icon and tv_title at slot 2 becomes title. Nothing is
 * bound to data, so each pass only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;

public final class VideoPreviewTabItemBindingImpl extends VideoPreviewTabItemBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.miraclevision.vcus.R.id.ifv_icon, 1);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.tv_title, 2);
    }

    public VideoPreviewTabItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids from the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private VideoPreviewTabItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is icon, container, title, which is slots 1, 0 and 2; the table and this
        // list must agree.
        super(bindingComponent, root, (IconFontView) bindings[1], 
            (LinearLayout) bindings[0], 
            (AutoFitTextView) bindings[2]
            );

        // The root is both container and the binding's root view; setRootTag then attaches this
        // binding to it.
        this.container.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
