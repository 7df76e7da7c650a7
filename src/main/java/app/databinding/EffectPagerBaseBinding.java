/*
 * Abstract binding holding the views of a paged effect screen: a ViewPager2, two dot indicators,
 * previous and next controls, a description, two overlay views and a guideline. The constructor
 * only stores the references a subclass resolves and passes ViewDataBinding zero observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class EffectPagerBaseBinding extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final TextView descriptionText;
    public final View gradiantMask1;
    public final View gradiantMask2;
    public final ImageView indicatorEffectDot;
    public final ImageView indicatorSlomoDot;
    /**
     * The next control is a LinearLayout while the previous one is a TextView, so code that
     * handles both must not assume one shared type.
     */
    public final LinearLayout nextButton;
    public final TextView previousButton;
    public final ViewPager2 viewPager;

    public EffectPagerBaseBinding(Object _bindingComponent, View _root
        , Guideline bottomGuideline
        , TextView descriptionText
        , View gradiantMask1
        , View gradiantMask2
        , ImageView indicatorEffectDot
        , ImageView indicatorSlomoDot
        , LinearLayout nextButton
        , TextView previousButton
        , ViewPager2 viewPager
    ) {
        // No observable fields are tracked for this layout.
        super(_bindingComponent, _root, 0);
        this.bottomGuideline = bottomGuideline;
        this.descriptionText = descriptionText;
        this.gradiantMask1 = gradiantMask1;
        this.gradiantMask2 = gradiantMask2;
        this.indicatorEffectDot = indicatorEffectDot;
        this.indicatorSlomoDot = indicatorSlomoDot;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.viewPager = viewPager;
    }

}
