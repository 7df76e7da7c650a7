/*
 * Holds the views of a web page screen as public final fields: back and send-email icons, a
 * loading progress bar, a title and the WebView. The constructor assigns parameters in field
 * order. The two IconFontView parameters can be swapped without a compile error, so callers must
 * keep their order.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;

public abstract class WebPageBinding extends ViewDataBinding {
    @NonNull
    public final IconFontView backButton;
    @NonNull
    public final ProgressBar loadingProgressBar;
    @NonNull
    public final IconFontView sendEmailButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final WebView webView;

    public WebPageBinding(Object _bindingComponent, View _root
            , IconFontView backButton
            , ProgressBar loadingProgressBar
            , IconFontView sendEmailButton
            , TextView titleView
            , WebView webView
    ) {
        // Zero observable fields: the views are plain holders and the superclass watches nothing.
        super(_bindingComponent, _root, 0);
        this.backButton = backButton;
        this.loadingProgressBar = loadingProgressBar;
        this.sendEmailButton = sendEmailButton;
        this.titleView = titleView;
        this.webView = webView;
    }
}
