/*
 * Binds a layout where a FrameContainer (slot 1) wraps a progress view (slot 2) inside a root
 * FrameLayout. The progress view goes to ProgressBinding, and this class keeps the container
 * itself so that its first binding pass can give it a fixed corner value through the ccCorner
 * adapter. A dirty flag, set by invalidateAll and read and cleared under one lock, decides whether
 * that adapter call runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.VcusProgressView;

public final class LogoProgressBinding extends ProgressBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the progress view is found by id; slot 1 comes from its binding tag.
        sViewsWithIds.put(R.id.ivLogo, 2);
    }
    /**
     * Kept here because the superclass has no field for this container and executeBindings needs
     * it.
     */
    public final FrameContainer mboundView1;

    public LogoProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: root FrameLayout, container and progress view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private LogoProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (VcusProgressView) bindings[2]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // Must be assigned before invalidateAll below, because a binding pass reads this field.
        this.mboundView1 = (FrameContainer) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With the flag at 0x1 after construction, ccCorner runs once with 16.0f; later passes
        // skip it unless invalidateAll is called again.
        if ((dirtyFlags & 0x1L) != 0) {
            UIKitBindingAdapterKt.ccCorner(this.mboundView1, 16.0f);
        }
    }

    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
