package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;

public abstract class TitleTextBinding extends ViewDataBinding {
    public final android.widget.LinearLayout container;
    public final com.nordadex.vcus.widget.IconFontView icon;
    public final com.nordadex.uikit.multilingual.AutoFitTextView title;

    public TitleTextBinding(Object _bindingComponent, View _root
            , IconFontView icon, LinearLayout container, AutoFitTextView title) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.icon = icon;
        this.title = title;
    }
}
