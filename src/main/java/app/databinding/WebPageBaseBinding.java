/*
 * Holds final references to a web page's back button, progress bar, title text and WebView. They
 * are stored once by the constructor, with no observable fields tracked.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;

public abstract class WebPageBaseBinding extends ViewDataBinding {
    @NonNull
    public final IconFontView backButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final WebView webView;

    public WebPageBaseBinding(Object bindingComponent, View root, IconFontView backButton, ProgressBar progressBar, TextView titleText, WebView webView) {
        super(bindingComponent, root, 0);
        this.backButton = backButton;
        this.progressBar =  progressBar;
        this.titleText =  titleText;
        this.webView =  webView;
    }

}
