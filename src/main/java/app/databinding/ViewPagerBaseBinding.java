/*
 * Holds final references to a three-tab header and a ViewPager2, where each tab has a
 * LinearLayout, an icon view and a text view. The constructor stores the views it is given and
 * registers no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.nordadex.vcus.widget.IconFontView;

public abstract class ViewPagerBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout firstTabLayout;
    @NonNull
    public final IconFontView firstTabIcon;
    @NonNull
    public final TextView firstTabText;
    @NonNull
    public final LinearLayout secondTabLayout;
    @NonNull
    public final IconFontView secondTabIcon;
    @NonNull
    public final TextView secondTabText;
    @NonNull
    public final IconFontView thirdTabIcon;
    @NonNull
    public final LinearLayout thirdTabLayout;
    @NonNull
    public final TextView thirdTabText;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Parameter order is not the same for every tab. The third tab's icon comes before its layout,
     * unlike the first two tabs, so callers must pass views in exactly this order.
     */
    public ViewPagerBaseBinding(Object bindingComponent, View root, LinearLayout firstTabLayout, IconFontView firstTabIcon, TextView firstTabText, LinearLayout secondTabLayout, IconFontView secondTabIcon, TextView secondTabText, IconFontView thirdTabIcon, LinearLayout thirdTabLayout, TextView thirdTabText, ViewPager2 viewPager) {
        super(bindingComponent, root, 0);
        this.firstTabLayout = firstTabLayout;
        this.firstTabIcon =  firstTabIcon;
        this.firstTabText =  firstTabText;
        this.secondTabLayout = secondTabLayout;
        this.secondTabIcon =  secondTabIcon;
        this.secondTabText =  secondTabText;
        this.thirdTabIcon =  thirdTabIcon;
        this.thirdTabLayout = thirdTabLayout;
        this.thirdTabText =  thirdTabText;
        this.viewPager =  viewPager;
    }

}
