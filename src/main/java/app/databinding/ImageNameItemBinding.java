/*
 * Binds an image-and-name list item. mapBindings fills five slots: three from viewIds, plus the
 * root LinearLayout (slot 0) and the FrameContainer (slot 1) from their binding tags, which are
 * then cleared. The constructor ends with invalidateAll, so the first rebind runs executeBindings,
 * which applies fixed corner settings to the frame container through UIKitBindingAdapterKt.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.AutoFitTextView;

public final class ImageNameItemBinding extends TitleBaseBinding  {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.cv_img, 2);
        viewIds.put(R.id.iv, 3);
        viewIds.put(R.id.tv_name, 4);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, the only bit
     * executeBindings tests.
     */
    public long dirtyFlags = -1;

    public ImageNameItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    private ImageNameItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (FrameContainer) bindings[1]
, (ImageView) bindings[3]
, (AutoFitTextView) bindings[4]
);
        // Bound by id but not kept as a field
        CardView cardView = (CardView) bindings[2];
        this.frameContainer.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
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
            return !(dirtyFlags == 0) ;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable){
        return true;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock, so a concurrent invalidateAll either lands
        // before the copy or leaves 0x1 for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
        UIKitBindingAdapterKt.ccCorner(this.frameContainer, 8.0f);
        UIKitBindingAdapterKt.ccCornerStrokeAlign(this.frameContainer, -0x1);
        // getColorFromResource resolves primary_a through the frame container's own context.
        UIKitBindingAdapterKt.ccCornerStrokeColor(this.frameContainer, getColorFromResource(this.frameContainer, R.color.primary_a));
        UIKitBindingAdapterKt.ccCornerStrokeWidth(this.frameContainer, 2.0f);
        }
    }
}
