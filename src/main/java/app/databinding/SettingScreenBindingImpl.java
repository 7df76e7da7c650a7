/*
 * Fills the SettingScreenBinding fields from a settings screen layout and has no bound
 * expressions. The constructor maps nineteen slots, with the root at 0 and eighteen id-mapped
 * views at 1 to 18. It passes twelve views to the superclass, clears the root's tag, records the
 * binding on the root and calls invalidateAll. executeBindings only clears mDirtyFlags under the
 * lock, so after the first pass hasPendingBindings is false and no view is changed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;

public final class SettingScreenBindingImpl extends SettingScreenBinding {

    /**
     * Ids fill slots 1 to 18. Slot 0 is the root, found by its binding tag.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_controls_top_edge, 1);
        sViewsWithIds.put(R.id.top_bar_bottom_edge, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.watermark_setting_title, 4);
        sViewsWithIds.put(R.id.watermark_switch, 5);
        sViewsWithIds.put(R.id.watermark_title_switch_barrier, 6);
        sViewsWithIds.put(R.id.watermark_setting_subtitle, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.use_cases_item, 9);
        sViewsWithIds.put(R.id.feedback_item, 10);
        sViewsWithIds.put(R.id.find_us_here_item, 11);
        sViewsWithIds.put(R.id.find_us_on_ins_button, 12);
        sViewsWithIds.put(R.id.find_us_on_facebook_button, 13);
        sViewsWithIds.put(R.id.recommend_to_friends_item, 14);
        sViewsWithIds.put(R.id.like_us_in_play_store_item, 15);
        sViewsWithIds.put(R.id.about_vcus_item, 16);
        sViewsWithIds.put(R.id.font_license_item, 17);
        sViewsWithIds.put(R.id.goldfinger_item, 18);
    }

    // runtime flag
    public long mDirtyFlags = -1L;

    public SettingScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the highest mapped index, 18, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private SettingScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the SettingScreenBinding constructor, not slot order, so slot 16 comes first.
        // Most arguments are LinearLayout, so a misplaced one compiles and lands in the wrong
        // field.
        super(bindingComponent, root, (android.widget.LinearLayout) bindings[16]
                , (com.nordadex.vcus.widget.IconFontView) bindings[3]
                , (android.view.View) bindings[8]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[9]
                , (com.nordadex.vcus.widget.Switch) bindings[5]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

        // Records the binding on the root so it can be retrieved from that view.
        setRootTag(root);
        // Still schedules a pass, and that pass only resets the flags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is -1 before invalidateAll, 1 after it and 0 once a pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered with the superclass, so nothing is watched.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any id and value.
        return true;
    }

    @Override
    public void executeBindings() {
        // Resets the flags under the same lock invalidateAll uses, so hasPendingBindings turns
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
