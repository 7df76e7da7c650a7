/*
 * Binds a thumbnail item with fixed styling. The constructor finds five views and passes all of
 * them to BaseThumbnailItemBinding. The first executeBindings pass then styles the strokeLayout
 * root and the ifDelete icon: it rounds strokeLayout to 6.0F, sets up a primary_a stroke that
 * stays disabled, and gives ifDelete a gradient drawable in black50. The pass runs again only
 * after another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;

public final class ThumbnailItemBindingImpl extends BaseThumbnailItemBinding {

    /**
     * Slots 2 to 4 come from ids; slot 0 is the FrameContainer root and slot 1 the tagged delete
     * icon.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivThumbnail, 2);
        sViewsWithIds.put(R.id.tvDuration, 3);
        sViewsWithIds.put(R.id.tvIndex, 4);
    }
    // dirty flag
    public long mDirtyFlags = -1L;

    public ThumbnailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ThumbnailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.nordadex.uikit.corner.FrameContainer) bindings[0]
            , (com.nordadex.vcus.widget.IconFontView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.nordadex.uikit.multilingual.SemiBoldTextView) bindings[4]
            );
        // Clears the tags mapBindings used to locate these two tagged views.
        this.strokeLayout.setTag(null);
        this.ifDelete.setTag(null);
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
            // Reading and zeroing under the lock lets an invalidateAll that happens during the
            // adapter calls set a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.strokeLayout, 6.0F);
                // Alignment -1 here differs from the 1 used for clip items; the value goes
                // straight to the adapter.
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeAlign(this.strokeLayout, -1);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeColor(this.strokeLayout, ViewDataBinding.getColorFromResource(this.strokeLayout, R.color.primary_a));
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeEnable(this.strokeLayout, false);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeWidth(this.strokeLayout, 1.5F);
                // The black50 color is resolved against ifDelete's own context before the gradient
                // drawable is built.
                com.nordadex.vcus.widget.VcusBindingAdapterKt.gradientDrawable(this.ifDelete, ViewDataBinding.getColorFromResource(this.ifDelete, R.color.black50), 20.0F, 0.0F, 0);
        }
    }
}
