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

/**
 * Holds the music player views for subclasses. All fields are final and set once in the
 * constructor.
 */
public abstract class MusicPlayerBaseBinding extends ViewDataBinding {
    public final ConstraintLayout mplPlayerRoot;
    public final ConstraintLayout musicRoot;
    public final XPlayView playView;
    public final ImageView sivCover;
    public final ImageView sivUserAvatar;
    public final XMusicView vMusicWave;
    public final FrameContainer vsfUserAvatar;
    public final TextView xtvCoverDesc;
    public final TextView xtvCoverFrom;
    public final SemiBoldTextView xtvVideoDesc;

    /**
     * The two ConstraintLayouts and the two plain TextViews share types, so a subclass that swaps
     * same-typed arguments compiles but binds the wrong views.
     */
    public MusicPlayerBaseBinding(Object _bindingComponent, View _root
        , ConstraintLayout mplPlayerRoot
        , ConstraintLayout musicRoot
        , XPlayView playView
        , ImageView sivCover
        , ImageView sivUserAvatar
        , XMusicView vMusicWave
        , FrameContainer vsfUserAvatar
        , TextView xtvCoverDesc
        , TextView xtvCoverFrom
        , SemiBoldTextView xtvVideoDesc
    ) {
        // Declares 0 observable fields.
        super(_bindingComponent, _root, 0);
        this.mplPlayerRoot = mplPlayerRoot;
        this.musicRoot = musicRoot;
        this.playView = playView;
        this.sivCover = sivCover;
        this.sivUserAvatar = sivUserAvatar;
        this.vMusicWave = vMusicWave;
        this.vsfUserAvatar = vsfUserAvatar;
        this.xtvCoverDesc = xtvCoverDesc;
        this.xtvCoverFrom = xtvCoverFrom;
        this.xtvVideoDesc = xtvVideoDesc;
    }

}
