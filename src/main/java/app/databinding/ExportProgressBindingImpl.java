/*
 * Fills the ProgressCardBinding fields from an export progress card layout and styles its
 * container once for each full invalidation. Five slots are mapped: the ConstraintLayout root at
 * 0, container at 1, and three views by id at 2 to 4. The constructor clears tags, records the
 * binding on the root and calls invalidateAll. executeBindings then clears the flags under the
 * lock and, while bit 0 is set, gives container a 36 radius, an enabled white stroke of width 1.5
 * and press-zoom settings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;

public final class ExportProgressBindingImpl extends ProgressCardBinding {

    /**
     * Ids fill slots 2 to 4. The root and container sit at slots 0 and 1, found by their binding
     * tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.tvProgress, 3);
        sViewsWithIds.put(R.id.tvTips, 4);
    }

    // runtime flag
    public long mDirtyFlags = -1L;

    public ExportProgressBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, matching the highest mapped index 4 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ExportProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root itself, is passed as the first view, ahead of container.
        super(bindingComponent, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
                , (com.nordadex.vcus.widget.VcusProgressView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the binding tags that mapBindings used to locate the tagged views.
        clContent.setTag(null);

        container.setTag(null);
        setRootTag(root);
        // Sets bit 0 and schedules the first pass that applies the container styling.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, because -1 has every bit set, until executeBindings runs.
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
        // Zero local fields were registered, so no change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every variable id.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under one lock keeps an invalidateAll that arrives mid-pass
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The stroke color is resolved from container's resources on each full pass, so it
            // follows the current configuration.
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.container, 36.0f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeColor(this.container, getColorFromResource(this.container, com.nordadex.uikit.R.color.white));
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeEnable(this.container, true);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeWidth(this.container, 1.5f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerPressZoom(this.container, false, false, true);
        }
    }
}
