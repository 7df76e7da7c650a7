/*
 * Binds a layout with a FrameLayout root at slot 0 and five views found by id at slots 1 to 5:
 * cardView, playerContainer, cover, gesture and colorPick. These are cast and passed to the parent
 * in the parent's own order, the root's tag is cleared and the binding registers itself on the
 * root. invalidateAll then requests a pass in which executeBindings only clears the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.miraclevision.vcus.R;

public final class PlayerGestureBinding extends app.databinding.ColorPickBinding {
  
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.cardView, 1);
    sViewsWithIds.put(R.id.playerContainer, 2);
    sViewsWithIds.put(R.id.cover, 3);
    sViewsWithIds.put(R.id.gesture, 4);
    sViewsWithIds.put(R.id.colorPick, 5);
  }

  public PlayerGestureBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private PlayerGestureBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes slots 1, 5, 3, 4 and 2, so colorPick comes second and playerContainer last.
    // Each cast must keep the pairing between its slot and its type.
    super(bindingComponent, root
      , (androidx.cardview.widget.CardView) bindings[1]
      , (com.nordadex.vcus.widget.gesture.ColorPickView) bindings[5]
      , (android.widget.ImageView) bindings[3]
      , (com.nordadex.vcus.widget.gesture.DecorateGestureView) bindings[4]
      , (android.widget.FrameLayout) bindings[2]
      );
    ((FrameLayout) bindings[0]).setTag(null);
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
