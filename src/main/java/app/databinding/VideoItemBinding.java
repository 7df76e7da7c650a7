/*
 * Binds a video list item: four slots are mapped, and the ImageView at slot 3 and the
 * ListVideoContainer at slot 2 go to the ItemBannerBinding base. The FrameContainer at slot 1 is
 * kept here as mboundView0. Each full binding pass calls ccCorner on it with 8f.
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

import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.media.video.ListVideoContainer;

public final class VideoItemBinding extends ItemBannerBinding  {

    /**
     * Slot 1 has no id entry, yet the constructor reads it as the FrameContainer.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.miraclevision.vcus.R.id.videoContainer, 2);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.ivOverLayer, 3);
    }
    @NonNull
    public final FrameContainer mboundView0;

    public VideoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base arguments: ivOverLayer from slot 3 first, then videoContainer from slot 2.
        super(bindingComponent, root, (ImageView) bindings[3]
            , (ListVideoContainer) bindings[2]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // executeBindings reads this field, so it must be set before the first pass is requested.
        this.mboundView0 = (FrameContainer) bindings[1];
        this.mboundView0.setTag(null);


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
        return false;
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock keeps an invalidateAll that arrives during
            // ccCorner from being lost.
            this.dirtyFlags = 0;
        }
            // Example: the flags are 0x1 after construction, so ccCorner runs once with 8f and
            // hasPendingBindings returns false afterwards.
            if ((dirtyFlags & 0x1L) != 0) {
                    UIKitBindingAdapterKt.ccCorner(this.mboundView0, 8f);
            }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
