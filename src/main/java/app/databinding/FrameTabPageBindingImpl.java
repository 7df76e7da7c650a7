/*
 * Binds a tab page layout whose root FrameLayout holds a corner container, two icon views and a
 * RecyclerView, and gives the container rounded top corners on each full invalidation. The public
 * constructor maps the view tree into a five-slot array, and the private one hands slots 1 to 4 to
 * the superclass. invalidateAll sets the single dirty bit, and executeBindings reads and clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.IconFontView;

public final class FrameTabPageBindingImpl extends CategoryBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots in the mapBindings array. Slot 0 is the root and slot 1 is the
        // tagged container, so the views found by id alone start at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ifCancel, 2);
        sViewsWithIds.put(R.id.ifConfirm, 3);
        sViewsWithIds.put(R.id.rv, 4);
    }

    public long dirtyFlags;

    public FrameTabPageBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FrameTabPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameContainer) bindings[1], (IconFontView) bindings[2], (IconFontView) bindings[3], (RecyclerView) bindings[4]);
        // invalidateAll below overwrites this with 1, which is the only bit executeBindings tests.
        this.dirtyFlags = -1L;
        this.fcContainer.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock so that an invalidateAll arriving after this point
            // sets the bit again for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1L) != 0) {
            // Rounds only the top-left and top-right corners of the inherited container with
            // 16.0f; the bottom corners are not set here.
            UIKitBindingAdapterKt.ccCornerTL(this.fcContainer, 16.0f);
            UIKitBindingAdapterKt.ccCornerTR(this.fcContainer, 16.0f);
        }
    }

}
