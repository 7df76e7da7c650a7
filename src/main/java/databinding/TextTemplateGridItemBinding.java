/*
 * Connects a grid item's views to the fields that LoadingOverlayBinding declares, and tracks
 * whether its one binding pass is still due. mapBindings walks the root into a six-slot array:
 * slot 0 is the root FrameLayout and slots 1 to 5 are the views listed in sViewsWithIds. The
 * private constructor casts each slot to its widget type and passes the views up in that order. A
 * single bit in mDirtyFlags stands for the whole layout: invalidateAll sets it and requests a
 * rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.LoadingOverlayBinding;

import com.miraclevision.vcus.R;

/**
 * Binds the text_template_grid_item layout; it has no variables, so a pass only clears the dirty flag.
 */
public final class TextTemplateGridItemBinding extends LoadingOverlayBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingContainer, 1);
        sViewsWithIds.put(R.id.overlayFrame, 2);
        sViewsWithIds.put(R.id.ivDownload, 3);
        sViewsWithIds.put(R.id.iconImage, 4);
        sViewsWithIds.put(R.id.rlvLoading, 5);
    }

    public TextTemplateGridItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private TextTemplateGridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.nordadex.vcus.widget.RotateLoadingView) bindings[5]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The field starts with all bits set, but this initializer runs after the superclass
     * constructor returns and before the rest of the constructor body. invalidateAll then runs in
     * that body, so the field is 1 once construction ends.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
