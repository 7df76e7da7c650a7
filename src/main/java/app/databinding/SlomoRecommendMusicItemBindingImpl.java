/*
 * Binds a recommended-music video item. mapBindings fills twelve slots: six views found by id
 * (slots 6 to 11) and six by binding tag (slots 0 to 5). Ten views go to VideoRecordBase, the
 * cover view is kept here, and each tagged view's tag is cleared before the root tag is set. The
 * first rebind, scheduled by invalidateAll, styles the icon, the cover, both shades and the cover
 * layout through the widget and UI-kit adapters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.SemiBoldTextView;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.RotateLoadingView;
import com.nordadex.vcus.widget.VcusBindingAdapterKt;
import com.nordadex.vcus.widget.media.video.VideoContainer;
import com.nordadex.vcus.widget.media.video.VisualizeView;

public final class SlomoRecommendMusicItemBindingImpl extends VideoRecordBase  {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.videoContainer, 6);
        viewIds.put(R.id.tvName, 7);
        viewIds.put(R.id.tvInfo, 8);
        viewIds.put(R.id.loading, 9);
        viewIds.put(R.id.tvShoot, 10);
        viewIds.put(R.id.visualizeView, 11);
    }

    public long dirtyFlags = -1;
    public final View coverView;

    public SlomoRecommendMusicItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, null, viewIds));
    }

    private SlomoRecommendMusicItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Base arguments are not in slot order: slot 3 is iconView, 9 is loading, 2 is
        // bottomShade, 1 is topShade, 4 is coverLayout, 8 (tvInfo) is infoText, 7 (tvName) is
        // nameText, then come slots 10, 6 and 11.
        super(bindingComponent, view, (IconFontView) bindings[3]
, (RotateLoadingView) bindings[9]
, (View) bindings[2]
, (View) bindings[1]
, (FrameContainer) bindings[4]
, (TextView) bindings[8]
, (SemiBoldTextView) bindings[7]
, (SemiBoldTextView) bindings[10]
, (VideoContainer) bindings[6]
, (VisualizeView) bindings[11]
);
        this.iconView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 5 has no base-class field, so it is stored in coverView for executeBindings to use.
        this.coverView = (View) bindings[5];
        this.coverView.setTag(null);
        this.bottomShade.setTag(null);
        this.topShade.setTag(null);
        this.coverLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return !(dirtyFlags == 0) ;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable){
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All six adapter calls sit behind bit 0x1, so they run only on a pass that follows
        // invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
        VcusBindingAdapterKt.gradientDrawable(this.iconView, getColorFromResource(this.iconView, com.nordadex.uikit.R.color.white30), 6f, 0f, 0);
        VcusBindingAdapterKt.proA(this.coverView, true);
        // bottomShade gets background70 and background, and topShade gets transparent and
        // background70, in that argument order.
        VcusBindingAdapterKt.shadowTB(this.bottomShade, getColorFromResource(this.bottomShade, R.color.background70), getColorFromResource(this.bottomShade, R.color.background), false);
        VcusBindingAdapterKt.shadowTB(this.topShade, getColorFromResource(this.topShade, R.color.transparent), getColorFromResource(this.topShade, R.color.background70), false);
        UIKitBindingAdapterKt.ccCornerCircle(this.coverLayout, true);
        UIKitBindingAdapterKt.ccCornerPressZoom(this.coverLayout, false, false, true);
        }
    }
}
