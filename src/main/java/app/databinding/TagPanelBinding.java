/*
 * Binds a layout with a ConstraintLayout root at slot 0 and six views found by id at slots 1 to 6.
 * Of these, vp, rv_tag, lineSelectView and ifBack go to the parent, while fl_title and fl_top are
 * mapped but not kept. The constructor clears the root tag, registers on the root and invalidates,
 * and executeBindings only clears the flag.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miraclevision.vcus.R;

public final class TagPanelBinding extends app.databinding.TagPanelBaseBinding {
  
  /**
   * Each id maps to a fixed slot, and the casts in the constructor depend on these numbers.
   * Changing a slot here needs the matching index changed there too.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.vp, 1);
    sViewsWithIds.put(R.id.fl_title, 2);
    sViewsWithIds.put(R.id.rv_tag, 3);
    sViewsWithIds.put(R.id.lineSelectView, 4);
    sViewsWithIds.put(R.id.fl_top, 5);
    sViewsWithIds.put(R.id.ifBack, 6);
  }

  public TagPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private TagPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (com.nordadex.vcus.widget.IconFontView) bindings[6]
      , (com.nordadex.uikit.rv.LineSelectView) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (androidx.viewpager2.widget.ViewPager2) bindings[1]
      );
    ((ConstraintLayout) bindings[0]).setTag(null);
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
