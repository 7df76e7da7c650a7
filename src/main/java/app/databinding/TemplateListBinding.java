/*
 * Binds a list screen whose root is a DataMaskContainer, with a ViewPager2, a title FrameLayout, a
 * tag RecyclerView, a LineSelectView and a ViewStub wrapped in a ViewStubProxy, and hands them to
 * LineSelectBaseBinding. The constructor maps a seven-slot array, clears the tags on flLowTips and
 * dataMask, ties the stub proxy to this binding and schedules a first pass. That pass applies
 * gradientDrawable to flLowTips once per invalidateAll. Every pass also runs the stub's own
 * binding once the stub has been inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.uikit.rv.LineSelectView;
import com.nordadex.vcus.widget.VcusBindingAdapterKt;

public final class TemplateListBinding extends LineSelectBaseBinding {
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slot 1, the FrameLayout passed first below, is not in this table, so mapBindings must
        // find it by its layout tag.
        viewIds.put(R.id.vp, 2);
        viewIds.put(R.id.fl_title, 3);
        viewIds.put(R.id.rv_tag, 4);
        viewIds.put(R.id.lineSelectView, 5);
        viewIds.put(R.id.recommend_guide, 6);
    }

    public TemplateListBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private TemplateListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root,
                (FrameLayout) bindings[1],
                (FrameLayout) bindings[3],
                (LineSelectView) bindings[5],
                (DataMaskContainer) bindings[0],
                new ViewStubProxy((ViewStub) bindings[6]),
                (RecyclerView) bindings[4],
                (ViewPager2) bindings[2]);
        this.flLowTips.setTag(null);
        this.dataMask.setTag(null);
        // Makes this the containing binding of whatever layout the stub inflates, so the inflated
        // layout is bound with this binding's component.
        this.recommendGuide.setContainingBinding(this);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0x0L) {
            VcusBindingAdapterKt.gradientDrawable(this.flLowTips, ViewDataBinding.getColorFromResource(this.flLowTips, com.nordadex.uikit.R.color.black70), 20.0f, 0.0f, 0);
        }
        // getBinding stays null until the stub is inflated; after that, the child's pending
        // bindings run here on every pass, regardless of dirtyFlags.
        if (this.recommendGuide.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.recommendGuide.getBinding());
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
