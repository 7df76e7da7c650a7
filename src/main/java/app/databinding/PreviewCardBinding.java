/*
 * Binds a FrameLayout-rooted card with a FrameContainer, a title FrameLayout and three
 * IconFontViews, and passes them to FrameTabsBaseBinding. Construction maps a six-slot array,
 * clears the tags on frameContainer and secondFrame, registers the root and calls invalidateAll.
 * The binding pass after that sees dirty bit 0x1 and applies the corner settings to
 * frameContainer. Later passes skip those settings until invalidateAll runs again, since nothing
 * else sets a dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.IconFontView;

public final class PreviewCardBinding extends FrameTabsBaseBinding {
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Ids start at slot 2: slot 0 is the root, and slot 1, the FrameContainer, is not listed
        // here, so mapBindings must find it by its layout tag.
        viewIds.put(R.id.fl_title, 2);
        viewIds.put(R.id.ifv_back, 3);
        viewIds.put(R.id.ifv_preview, 4);
        viewIds.put(R.id.ifClose, 5);
    }

    public PreviewCardBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private PreviewCardBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root,
                (FrameContainer) bindings[1],
                (FrameLayout) bindings[2],
                (FrameLayout) bindings[0],
                (IconFontView) bindings[5],
                (IconFontView) bindings[3],
                (IconFontView) bindings[4]);
        this.frameContainer.setTag(null);
        this.secondFrame.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a concurrent invalidateAll
            // either lands in this pass's copy or leaves a new bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0x0L) {
            UIKitBindingAdapterKt.ccCorner(this.frameContainer, 15.0f);
            UIKitBindingAdapterKt.ccCornerPressZoom(this.frameContainer, false, false, true);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
