/*
 * Binds a dialog layout with a ConstraintLayout root at slot 0 and a tagged FrameContainer at slot
 * 1, which is kept here as mboundView1. The title, content, disagree and agree views are mapped by
 * id to slots 2 to 5. After the constructor clears the tags and invalidates, each rebind applies
 * the two 20f corner settings to mboundView1.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miraclevision.vcus.R;

public final class ConfirmDialogBinding extends app.databinding.DialogBinding {
  
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.content, 3);
    sViewsWithIds.put(com.miraclevision.vcus.R.id.disagree_button, 4);
    sViewsWithIds.put(com.miraclevision.vcus.R.id.agree_button, 5);
  }
  // views
  public final com.nordadex.uikit.corner.FrameContainer mboundView1;

  public ConfirmDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private ConfirmDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes slots 5, 3 and 4 in that order, which are the agree button, the content and
    // the disagree button. The title at slot 2 is mapped but not passed.
    super(bindingComponent, root
      , (Button) bindings[5]
      , (android.widget.TextView) bindings[3]
      , (Button) bindings[4]
      );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Slot 1 was found by its binding tag, not by an id, so it is read straight from the array and
    // its tag is cleared.
    this.mboundView1 = (com.nordadex.uikit.corner.FrameContainer) bindings[1];
    this.mboundView1.setTag(null);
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
      return mDirtyFlags != 0;
    }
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        {
            // Only the top-left and top-right corners receive 20f. Both calls run only when bit 0,
            // the sole flag that invalidateAll sets, was dirty.
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTL(this.mboundView1, 20f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTR(this.mboundView1, 20f);
        }
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
