/*
 * Binding for a download badge layout. It finds the views by id, hands them to BaseLoadingBinding
 * and, on its first rebind pass, gives the frame rounded corners and a stroke. The constructor
 * maps the views, clears their lookup tags, registers itself on the root and marks itself dirty.
 * requestRebind then leads to executeBindings, which takes the dirty bit under the instance lock
 * and applies the style.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.RotateLoadingView;

public final class DownloadBadgeBinding extends BaseLoadingBinding {

    /**
     * Maps view ids to slots in the array that mapBindings builds. Slots 0 and 1 are not listed;
     * mapBindings fills them from the binding tags set on those views.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.ivIcon, 2);
        viewIndexMap.put(R.id.ivPro, 3);
        viewIndexMap.put(R.id.rlvLoading, 4);
        viewIndexMap.put(R.id.ivDownload, 5);
    }

    /**
     * -1L sets every bit. The constructor's invalidateAll narrows it to 0x1, the only bit that
     * executeBindings tests.
     */
    public long dirtyFlags = -1L;

    public DownloadBadgeBinding(DataBindingComponent bindingComponent, View root){
        // Six slots, 0 to 5. The null means no included sub-layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexMap));
    }

    private DownloadBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameContainer) bindings[1], (FrameLayout) bindings[0],
                (ImageView) bindings[5], (ImageView) bindings[2], (RotateLoadingView) bindings[4]);
        // ivPro is mapped but not handed to the base binding
        ImageView proIcon = (ImageView) bindings[3];
        // Clears the tag that mapBindings used to find this view, so the binding tag does not stay
        // on it.
        this.frame.setTag(null);
        this.container.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is used; setting it makes hasPendingBindings true until executeBindings
            // consumes it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value and reports it handled. Nothing is stored and no rebind is
        // requested.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so any change callback is ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and reset inside the lock, so a concurrent invalidateAll is not
        // lost: its bit is seen on the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction the flags are 0x1, so 0x1 & 0x1 is nonzero and the styling
        // runs. A second pass without invalidateAll reads 0 and skips it.
        if ((dirtyFlags & 0x1L) != 0) {
            UIKitBindingAdapterKt.ccCorner(this.frame, 4.0f);
            UIKitBindingAdapterKt.ccCornerStrokeAlign(this.frame, -1);
            // The stroke color is looked up through the frame's context on each styling pass
            // rather than cached.
            UIKitBindingAdapterKt.ccCornerStrokeColor(this.frame, getColorFromResource(this.frame, R.color.primary_a));
            UIKitBindingAdapterKt.ccCornerStrokeWidth(this.frame, 2.0f);
        }
    }
}
