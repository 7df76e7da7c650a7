/*
 * Holds a title row's views, a LinearLayout container, an IconFontView icon and an AutoFitTextView
 * title, as final fields set once by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;

public abstract class TitleTextBinding extends ViewDataBinding {
    public final android.widget.LinearLayout llContainer;
    public final com.nordadex.vcus.widget.IconFontView icon;
    public final com.nordadex.uikit.multilingual.AutoFitTextView tvTitle;

    /**
     * The icon comes first in the parameters although llContainer is declared first, so subclasses
     * must pass views in parameter order.
     */
    public TitleTextBinding(Object _bindingComponent, View _root
            , IconFontView icon, LinearLayout llContainer, AutoFitTextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.llContainer = llContainer;
        this.icon = icon;
        this.tvTitle = tvTitle;
    }
}
