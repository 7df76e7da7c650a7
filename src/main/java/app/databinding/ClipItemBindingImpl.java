/*
 * Binds a clip item layout with fixed styling. The constructor finds five views, stores three in
 * ClipItemBinding, keeps an inner FrameContainer as mboundView2, and then invalidateAll schedules
 * an executeBindings pass. That pass rounds the outer container to 6.0F and the inner one to 4.0F,
 * and sets up a stroke on the outer one but leaves it disabled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.corner.FrameContainer;

public final class ClipItemBindingImpl extends ClipItemBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_clip, 3);
        sViewsWithIds.put(R.id.mask, 4);
    }
    public final FrameContainer mboundView2;
    // dirty flag
    public long mDirtyFlags = -1L;

    public ClipItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root FrameLayout, 1 and 2 are tagged FrameContainers, and 3 (image)
        // and 4 (mask) come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ClipItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // The tags on the tagged views are cleared once mapBindings has used them to place each
        // view in its slot.
        this.frameContainer.setTag(null);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.mboundView2 = (FrameContainer) bindings[2];
        this.mboundView2.setTag(null);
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
            // Copying and zeroing the flags inside the lock means an invalidateAll that arrives
            // while the adapters run sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.frameContainer, 6.0F);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeAlign(this.frameContainer, 1);
                // getColorFromResource resolves primary_a through the container's own context on
                // every pass.
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeColor(this.frameContainer, ViewDataBinding.getColorFromResource(frameContainer, R.color.primary_a));
                // Stroke color, alignment and width are all set, but this pass leaves the stroke
                // itself switched off.
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeEnable(this.frameContainer, false);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeWidth(this.frameContainer, 2f);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.mboundView2, 4.0F);
        }
    }
}
