package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.media.video.ListVideoContainer;

/**
 * Holds a card's ivLabel, title and video container. The 0 passed to super means no observable
 * fields are tracked.
 */
public abstract class VideoCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLabel;
    @NonNull
    public final TextView title;
    @NonNull
    public final ListVideoContainer videoContainer;

    public VideoCardBinding(Object _bindingComponent, View _root
        , ImageView ivLabel
        , TextView title
        , ListVideoContainer videoContainer
        ) {
        super(_bindingComponent, _root, 0);
        this.ivLabel = ivLabel;
        this.title = title;
        this.videoContainer = videoContainer;
    }

}
