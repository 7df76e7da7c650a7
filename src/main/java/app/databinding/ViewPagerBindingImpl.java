/*
 * Finds a RecyclerView (rvTag) and a ViewPager2 (vpTag) inside a root FrameLayout and passes both
 * to ViewPagerBinding. No values are bound: invalidateAll sets the dirty flag and asks for a
 * rebind, and executeBindings clears it under the lock that hasPendingBindings also uses.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.miraclevision.vcus.R;

public final class ViewPagerBindingImpl extends ViewPagerBinding { 

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView takes slot 1 and the ViewPager2 slot 2, matching the constructor's
        // casts.
        sViewsWithIds.put(R.id.rvTag, 1);
        sViewsWithIds.put(R.id.vpTag, 2);
    }

    public ViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root FrameLayout and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            , (ViewPager2) bindings[2]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // After this call the flag is 0x1, so hasPendingBindings stays true until the first pass.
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
        // Only resets the flag, because neither view takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
