/*
 * Binds a layout of a root frame, a corner container, an icon font view, two image views and a
 * rotating loading view, gathered into a six-slot array and handed to PreviewCardBindingBase. Once
 * the constructor marks the binding dirty, executeBindings makes the container circular, turns its
 * stroke off, and sets the stroke align, a resource color and a width of 1.5. That styling runs
 * only on passes where the lowest dirty bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.RotateLoadingView;

public final class DownloadStateBinding extends PreviewCardBindingBase {

    public long dirtyFlags = -1;

    public static final SparseIntArray viewIdIndices;

    static {
        // Four views are found by id; slots 0 and 1 come from tagged views, which is why the
        // constructor clears both tags. Put order does not matter, since the map is keyed by id.
        viewIdIndices = new SparseIntArray();

        viewIdIndices.put(R.id.ivIcon, 2);
        viewIdIndices.put(R.id.ifvNoneIcon, 3);
        viewIdIndices.put(R.id.ivDownload, 5);

        viewIdIndices.put(R.id.rlvLoading, 4);
    }

    public DownloadStateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdIndices));
    }

    private DownloadStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in order: slot 5 (ivDownload) goes before slot 2 (ivIcon), matching
        // the base constructor's parameter order.
        super(bindingComponent, root, ((FrameContainer) bindings[1])
            , ((IconFontView) bindings[3])
            , ((ImageView) bindings[5])
            , ((ImageView) bindings[2])
            , ((RotateLoadingView) bindings[4])
            );
        this.cardContainer.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps this pass from wiping out a concurrent
        // invalidateAll.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerCircle(this.cardContainer, true);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeEnable(this.cardContainer, false);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeAlign(this.cardContainer, -1);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeColor(this.cardContainer, getColorFromResource(this.cardContainer, R.color.primary_a));
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeWidth(this.cardContainer, 1.5f);
        }
    }
}
