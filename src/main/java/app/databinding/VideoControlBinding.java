/*
 * Holds the views of a video control bar as final fields set once by the subclass constructor.
 * These are a play control icon, an XSeekBar with its RelativeLayout container, a time label, a
 * scroll content frame and a VideoScrollGroup.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.scroll.VideoScrollGroup;

public abstract class VideoControlBinding extends ViewDataBinding {
    public final com.nordadex.vcus.widget.IconFontView playControl;
    public final android.widget.FrameLayout scrollContent;
    public final android.widget.RelativeLayout videoSeekBar;
    public final com.nordadex.uikit.seek.XSeekBar seekBar;
    public final android.widget.TextView videoTimeText;
    public final com.nordadex.vcus.widget.scroll.VideoScrollGroup videoScrollGroup;

    public VideoControlBinding(Object _bindingComponent, View _root
            , IconFontView playControl, FrameLayout scrollContent, XSeekBar seekBar, TextView videoTimeText, VideoScrollGroup videoScrollGroup, RelativeLayout videoSeekBar) {
        super(_bindingComponent, _root, 0);
        this.playControl = playControl;
        this.scrollContent = scrollContent;
        this.seekBar = seekBar;
        this.videoTimeText = videoTimeText;
        this.videoScrollGroup = videoScrollGroup;
        this.videoSeekBar = videoSeekBar;
    }
}
