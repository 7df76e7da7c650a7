/*
 * Binds a screen layout with a ConstraintLayout root, a ViewPager2 and three tab groups, each a
 * LinearLayout with an IconFontView and a TextView. The public constructor maps the view tree once
 * into a twelve-slot array. The private constructor passes the views to ViewPagerBaseBinding,
 * clears the root tag and schedules a first binding pass. With no variables or observable fields,
 * each pass only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miraclevision.vcus.R;
import com.nordadex.vcus.widget.IconFontView;

public final class HomeScreenBindingImpl extends ViewPagerBaseBinding {
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slot numbers index the array that mapBindings returns; the largest is 11, so the mapping
        // call below asks for 12 slots, with slot 0 left for the root.
        viewIds.put(R.id.view_pager, 1);
        viewIds.put(R.id.tabs, 2);
        viewIds.put(R.id.slomo_tab, 3);
        viewIds.put(R.id.slomo_tab_icon, 4);
        viewIds.put(R.id.slomo_tab_text, 5);
        viewIds.put(R.id.template_tab, 6);
        viewIds.put(R.id.template_icon, 7);
        viewIds.put(R.id.template_text, 8);
        viewIds.put(R.id.my_space_tab, 9);
        viewIds.put(R.id.my_space_tab_icon, 10);
        viewIds.put(R.id.my_space_tab_text, 11);
    }

    public HomeScreenBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
    }

    private HomeScreenBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Positional arguments follow ViewPagerBaseBinding's parameter order: the my_space group
        // (slots 9 to 11) comes first, and template_icon at slot 7 is passed before template_tab
        // at slot 6.
        super(bindingComponent, root,
                (LinearLayout) bindings[9],
                (IconFontView) bindings[10],
                (TextView) bindings[11],
                (LinearLayout) bindings[3],
                (IconFontView) bindings[4],
                (TextView) bindings[5],
                (IconFontView) bindings[7],
                (LinearLayout) bindings[6],
                (TextView) bindings[8],
                (ViewPager2) bindings[1]);
        final LinearLayout tabs = (LinearLayout) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // setRootTag links the root view to this binding so the binding can be looked up from that
        // view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
