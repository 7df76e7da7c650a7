/*
 * Abstract binding base that holds seven views of an inflated layout as public final fields: a
 * CardView, an IconFontView, two FrameLayouts, a SegmentProgressView, a TextView and a
 * ListVideoContainer. The constructor assigns each from its matching parameter and passes 0 as the
 * count of observable local fields, so nothing here reacts to field changes. Subclasses must
 * supply the views in the parameter order given here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.screen.home.template.preview.SegmentProgressView;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.media.video.ListVideoContainer;

public abstract class VideoPreviewBaseBinding extends ViewDataBinding {
    public final CardView flVideoRoot;
    public final IconFontView iconView;
    public final FrameLayout nextButton;
    public final FrameLayout preButton;
    public final SegmentProgressView segmentProgress;
    public final TextView selectText;
    public final ListVideoContainer videoContainer;

    public VideoPreviewBaseBinding(final Object bindingComponent, final View root, final CardView flVideoRoot, final IconFontView iconView, final FrameLayout nextButton, final FrameLayout preButton, final SegmentProgressView segmentProgress, final TextView selectText, final ListVideoContainer videoContainer) {
        super(bindingComponent, root, 0);
        this.flVideoRoot = flVideoRoot;
        this.iconView = iconView;
        this.nextButton = nextButton;
        this.preButton = preButton;
        this.segmentProgress = segmentProgress;
        this.selectText = selectText;
        this.videoContainer = videoContainer;
    }
}
