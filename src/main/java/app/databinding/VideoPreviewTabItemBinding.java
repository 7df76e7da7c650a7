package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;

/**
 * Holds the icon, its container and the title. The container may be the layout root, as
 * VideoPreviewTabItemBindingImpl passes slot 0 here.
 */
public abstract class VideoPreviewTabItemBinding extends ViewDataBinding {
    @NonNull
    public final IconFontView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AutoFitTextView title;

    public VideoPreviewTabItemBinding(Object _bindingComponent, View _root
        , IconFontView icon
        , LinearLayout container
        , AutoFitTextView title
        ) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.title = title;
    }

}
