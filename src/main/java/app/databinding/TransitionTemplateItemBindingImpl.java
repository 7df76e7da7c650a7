/*
 * Binds a template list item: a FrameLayout root holding a corner container, an icon font view,
 * icon, pro and download images, a rotating loading view and an auto-fit name text. The public
 * constructor maps nine slots, and the private one reorders them for the superclass. A full
 * invalidation sets one dirty bit, and executeBindings then rounds the container's corners and
 * gives it a colored stroke.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.RotateLoadingView;

public final class TransitionTemplateItemBindingImpl extends DownloadProgressBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 8 are found by id. Slot 0 is the root and slot 1 is the tagged container,
        // whose tag is cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_img, 2);
        sViewsWithIds.put(R.id.ivIcon, 3);
        sViewsWithIds.put(R.id.ifvIcon, 4);
        sViewsWithIds.put(R.id.iv_pro, 5);
        sViewsWithIds.put(R.id.rlv_loading, 6);
        sViewsWithIds.put(R.id.iv_download, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
    }

    public long dirtyFlags;

    public TransitionTemplateItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TransitionTemplateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order differs from slot order. For example, the icon font view at slot 4
        // is passed before the download image at slot 7, which comes before the icon image at slot
        // 3.
        super(bindingComponent, root, (FrameContainer) bindings[1], (IconFontView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[3], (ImageView) bindings[5], (RotateLoadingView) bindings[6], (AutoFitTextView) bindings[8]);
        this.dirtyFlags = -1L;
        this.containerFrame.setTag(null);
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
            // Copy and clear under the lock so that an invalidateAll after this point is kept for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1L) != 0) {
            // Applies an 8.0f corner and a 2.0f stroke width to the same container. All four calls
            // run only when bit 1 is set.
            UIKitBindingAdapterKt.ccCorner(this.containerFrame, 8.0f);
            UIKitBindingAdapterKt.ccCornerStrokeAlign(this.containerFrame, -1);
            // The stroke color is read from the primary_a color resource through the container on
            // each full rebind.
            UIKitBindingAdapterKt.ccCornerStrokeColor(this.containerFrame, getColorFromResource(this.containerFrame, R.color.primary_a));
            UIKitBindingAdapterKt.ccCornerStrokeWidth(this.containerFrame, 2.0f);
        }
    }

}
