/*
 * Connects the dialog_picture_tips layout to its binding base class. The static table maps nine
 * view ids to slots 1 to 9 of the ten-slot array that mapBindings fills, with slot 0 being the
 * root FrameLayout. The private constructor casts each slot to its view type and hands it on. Only
 * a dirty flag is tracked: invalidateAll sets it to 1, hasPendingBindings reports it and
 * executeBindings clears it, each under the object's lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.TipsDialogBinding;

import com.miraclevision.vcus.R;

/**
 * Binds the dialog_picture_tips layout; it has no variables, so a pass only clears the dirty flag.
 */
public final class DialogPictureTipsBinding extends TipsDialogBinding {

    /**
     * Each id's value is its index in the bindings array, so these values must stay in step with
     * the casts in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.thumbImage, 2);
        sViewsWithIds.put(R.id.pressImage, 3);
        sViewsWithIds.put(R.id.infoLayout, 4);
        sViewsWithIds.put(R.id.actionLayout, 5);
        sViewsWithIds.put(R.id.titleText, 6);
        sViewsWithIds.put(R.id.subtitleText, 7);
        sViewsWithIds.put(R.id.durationText, 8);
        sViewsWithIds.put(R.id.videoContainer, 9);
    }

    public DialogPictureTipsBinding(DataBindingComponent bindingComponent, View root) {
        // The 10 is the array size: the root plus the nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private DialogPictureTipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.nordadex.uikit.widget.PressImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.nordadex.uikit.multilingual.SemiBoldTextView) bindings[8]
            , (com.nordadex.videokit.view.XVideoContainer) bindings[9]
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
     * The all-ones start is overwritten by invalidateAll in the constructor, which runs after this
     * initializer, so a new binding holds 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
