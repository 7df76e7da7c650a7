/*
 * Abstract binding that keeps final references to seven views of a download-progress layout: a
 * corner container, an icon-font view, three image views, a rotating loading view and an
 * auto-fitting title. A subclass resolves the views and passes them in, and they never change
 * afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.RotateLoadingView;

public abstract class DownloadProgressBaseBinding extends ViewDataBinding {
    public final FrameContainer containerFrame;
    public final IconFontView iconView;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final RotateLoadingView loadingView;
    public final AutoFitTextView titleText;

    public DownloadProgressBaseBinding(Object _bindingComponent, View _root
        , FrameContainer containerFrame
        , IconFontView iconView
        , ImageView imageFirst
        , ImageView imageSecond
        , ImageView imageThird
        , RotateLoadingView loadingView
        , AutoFitTextView titleText
    ) {
        // Zero local observable fields, so this base tracks no observable data.
        super(_bindingComponent, _root, 0);
        this.containerFrame = containerFrame;
        this.iconView = iconView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.loadingView = loadingView;
        this.titleText = titleText;
    }

}
