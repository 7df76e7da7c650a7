/*
 * Abstract binding for a video record item holding ten views: an IconFontView, a
 * RotateLoadingView, bottom and top shade views, a FrameContainer cover layout, info and name
 * texts, tvShoot, a VideoContainer and a VisualizeView.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.SemiBoldTextView;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.RotateLoadingView;
import com.nordadex.vcus.widget.media.video.VideoContainer;
import com.nordadex.vcus.widget.media.video.VisualizeView;

public abstract class VideoRecordBase extends ViewDataBinding {
    /**
     * Subclasses may style these fields in executeBindings, as SlomoRecommendMusicItemBindingImpl
     * does with iconView, both shades and coverLayout.
     */
    public final IconFontView iconView;
    public final RotateLoadingView loading;
    public final View bottomShade;
    public final View topShade;
    public final FrameContainer coverLayout;
    public final TextView infoText;
    public final SemiBoldTextView nameText;
    public final SemiBoldTextView tvShoot;
    public final VideoContainer videoContainer;
    public final VisualizeView visualizeView;

    public VideoRecordBase(Object bindingComponent ,View root , 
    IconFontView iconView,
    RotateLoadingView loading,
    View bottomShade,
    View topShade,
    FrameContainer coverLayout,
    TextView infoText,
    SemiBoldTextView nameText,
    SemiBoldTextView tvShoot,
    VideoContainer videoContainer,
    VisualizeView visualizeView){
        // Zero local fields means no observable data is watched; subclasses pass every view
        // through this constructor, and the fields are final afterwards.
        super(bindingComponent,root,0);
    this.iconView=iconView;
    this.loading=loading;
    this.bottomShade=bottomShade;
    this.topShade=topShade;
    this.coverLayout=coverLayout;
    this.infoText=infoText;
    this.nameText=nameText;
    this.tvShoot=tvShoot;
    this.videoContainer=videoContainer;
    this.visualizeView=visualizeView;
    }
}
