/*
 * Binds a layout whose root FrameContainer becomes fcBorder, with fc_clip, iv_clip and mask found
 * by id at slots 1 to 3. The constructor casts and passes the views, clears the root's binding
 * tag, registers itself on the root and calls invalidateAll. The executeBindings pass that follows
 * sets the stroke of fcClip through four adapters, reading the stroke colour from the primary_a
 * colour resource at bind time.
 */
package app.databinding;

import android.view.View;

import com.miraclevision.vcus.R;

public final class ClipMaskBinding extends app.databinding.ClipBaseBinding {
  
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.fc_clip, 1);
    sViewsWithIds.put(R.id.iv_clip, 2);
    sViewsWithIds.put(R.id.mask, 3);
  }

  public ClipMaskBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private ClipMaskBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (com.nordadex.uikit.corner.FrameContainer) bindings[0]
      , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (android.view.View) bindings[3]
      );
    // The root was located by its binding tag rather than by an id, so that tag is cleared once
    // the view has been mapped.
    this.fcBorder.setTag(null);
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
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeAlign(this.fcClip, -1);
            // The colour is resolved through the view's context each time this pass runs with bit
            // 0 set, not stored in a field.
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeColor(this.fcClip, androidx.databinding.ViewDataBinding.getColorFromResource(this.fcClip, R.color.primary_a));
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeWidth(this.fcClip, 2f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeEnable(this.fcClip, false);
        }
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
