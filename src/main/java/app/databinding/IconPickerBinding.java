/*
 * Binds an icon-picker layout whose root is a FrameLayout. The public constructor collects six
 * views with mapBindings, and the private one hands five of them to ThumbnailBaseBinding, clears
 * the root's tag and registers itself on the root. With no variables, dirtyFlags holds only 0x1 or
 * 0 once the object is built, and executeBindings just zeroes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.vcus.widget.IconFontView;

public final class IconPickerBinding extends ThumbnailBaseBinding  {

    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 is left for the root, which
     * mapBindings finds by its binding tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.cvIconContainer, 1);
        viewIds.put(R.id.cvIcon, 2);
        viewIds.put(R.id.ifvNoneIcon, 3);
        viewIds.put(R.id.ivIcon, 4);
        viewIds.put(R.id.ivAddIcon, 5);
    }

    public long dirtyFlags = -1;

    public IconPickerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, viewIds));
    }

    private IconPickerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots go to the base constructor in the order 2, 1, 3, 5, 4, so cvIcon comes before
        // cvIconContainer and ivAddIcon before ivIcon.
        super(bindingComponent, view, (CardView) bindings[2]
, (CardView) bindings[1]
, (IconFontView) bindings[3]
, (ImageView) bindings[5]
, (ImageView) bindings[4]
);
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
