/*
 * Binds a panel layout to the eleven fields of ComplexPanelBinding. mapBindings fills fifteen
 * slots: the root at 0, the tagged container and title at 1 and 2, and twelve id-mapped views at 3
 * to 14. Of those twelve, flBottom, flBucket and flAnimation are mapped but not passed on. After
 * clearing the tags and registering on the root, the constructor calls invalidateAll. The next
 * executeBindings then passes true to ccCornerCircle, applies the press-zoom arguments to the
 * container and applies proA to the title.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miraclevision.vcus.R;

public final class EditPanelBinding extends app.databinding.ComplexPanelBinding {
  
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ifBack, 3);
    sViewsWithIds.put(R.id.llBucket, 4);
    sViewsWithIds.put(R.id.tvBucket, 5);
    sViewsWithIds.put(R.id.ifIndicator, 6);
    sViewsWithIds.put(R.id.mask_container, 7);
    sViewsWithIds.put(R.id.selectGroup, 8);
    sViewsWithIds.put(R.id.vp, 9);
    sViewsWithIds.put(R.id.flBottom, 10);
    sViewsWithIds.put(R.id.flBucket, 11);
    sViewsWithIds.put(R.id.flAnimation, 12);
    sViewsWithIds.put(R.id.flConfirm, 13);
    sViewsWithIds.put(R.id.tv_select_tips, 14);
  }

  public EditPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }
  private EditPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the field order of ComplexPanelBinding, not slot order. For example,
    // flConfirm is slot 13 and selectTipsText is slot 14, while vp at slot 9 comes last.
    super(bindingComponent, root
      , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
      , (android.widget.FrameLayout) bindings[13]
      , (com.nordadex.vcus.widget.IconFontView) bindings[3]
      , (com.nordadex.vcus.widget.IconFontView) bindings[6]
      , (android.widget.LinearLayout) bindings[4]
      , (com.nordadex.uikit.datamask.DataMaskContainer) bindings[7]
      , (com.nordadex.uikit.widget.XSegmentButtonGroup) bindings[8]
      , (com.nordadex.uikit.multilingual.SemiBoldTextView) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[14]
      , (androidx.viewpager2.widget.ViewPager2) bindings[9]
      );
    this.container.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // The title was found by its binding tag, like the container, so both tags are cleared before
    // the root is registered.
    this.tvTitle.setTag(null);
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
    // Copying and clearing under the same lock that invalidateAll uses means an invalidation
    // during the adapter calls sets the flag again, and so is picked up by a later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Trace: invalidateAll stores 1, this pass copies 1 and clears the field to 0, and 1 & 1 is
    // nonzero, so all three adapters run. A pass with no new invalidation copies 0 and applies
    // nothing.
    if ((dirtyFlags & 0x1L) != 0) {
        {
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerCircle(this.container, true);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerPressZoom(this.container, false, false, true);
            com.nordadex.vcus.widget.VcusBindingAdapterKt.proA(this.tvTitle, true);
        }
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
