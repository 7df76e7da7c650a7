/*
 * Abstract binding holding the ten views of a music item layout: two ConstraintLayouts, a play
 * view and a music view from the media widgets, two label images, a corner container and three
 * text views, one of them a SemiBoldTextView. It only stores what a subclass passes in; all
 * references are final and set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.SemiBoldTextView;
import com.nordadex.vcus.widget.media.music.XMusicView;
import com.nordadex.vcus.widget.media.music.XPlayView;

public abstract class MusicPlayerBaseBinding extends ViewDataBinding {
    public final ConstraintLayout clPanel;
    public final ConstraintLayout clRoot;
    public final XPlayView playView;
    public final ImageView ivLabel;
    public final ImageView ivLabelPro;
    public final XMusicView musicView;
    public final FrameContainer frameContainer;
    public final TextView titleText;
    public final TextView artistText;
    /**
     * This is the only text field typed as SemiBoldTextView; titleText and artistText are plain
     * TextViews.
     */
    public final SemiBoldTextView subtitleText;

    public MusicPlayerBaseBinding(Object _bindingComponent, View _root
        , ConstraintLayout clPanel
        , ConstraintLayout clRoot
        , XPlayView playView
        , ImageView ivLabel
        , ImageView ivLabelPro
        , XMusicView musicView
        , FrameContainer frameContainer
        , TextView titleText
        , TextView artistText
        , SemiBoldTextView subtitleText
    ) {
        // Zero local observable fields: this base registers no listeners for data changes.
        super(_bindingComponent, _root, 0);
        this.clPanel = clPanel;
        this.clRoot = clRoot;
        this.playView = playView;
        this.ivLabel = ivLabel;
        this.ivLabelPro = ivLabelPro;
        this.musicView = musicView;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.artistText = artistText;
        this.subtitleText = subtitleText;
    }

}
