/*
 * Binds a seek-bar panel with a color list. mapBindings fills five slots: the color RecyclerView,
 * XSeekTextView and XSeekBar by id (slots 2 to 4), and the root FrameLayout and the FrameContainer
 * by binding tag (slots 0 and 1). After the tags are cleared and the root tag is set,
 * invalidateAll schedules a first rebind, in which executeBindings gives the frame container fixed
 * corner settings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.vcus.widget.XSeekTextView;

public final class SeekColorBinding extends SeekBarBaseBinding  {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.rvColor, 2);
        viewIds.put(R.id.seekText, 3);
        viewIds.put(R.id.seekbar, 4);
    }

    /**
     * Holds -1 only until the constructor's invalidateAll replaces it with 0x1; executeBindings
     * resets it to 0.
     */
    public long dirtyFlags = -1;

    public SeekColorBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    private SeekColorBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (FrameContainer) bindings[1]
, (RecyclerView) bindings[2]
, (XSeekTextView) bindings[3]
, (XSeekBar) bindings[4]
);
        this.frameContainer.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 is set by every invalidateAll, so each full invalidation reapplies radius 13.0f,
        // stroke align -0x1, a white stroke and stroke width 1.0f.
        if ((dirtyFlags & 0x1L) != 0) {
        UIKitBindingAdapterKt.ccCorner(this.frameContainer, 13.0f);
        UIKitBindingAdapterKt.ccCornerStrokeAlign(this.frameContainer, -0x1);
        // The white color comes from the UI kit's resource set rather than the app's R, unlike the
        // ids above.
        UIKitBindingAdapterKt.ccCornerStrokeColor(this.frameContainer, getColorFromResource(this.frameContainer, com.nordadex.uikit.R.color.white));
        UIKitBindingAdapterKt.ccCornerStrokeWidth(this.frameContainer, 1.0f);
        }
    }
}
