/*
 * Abstract binding base that keeps two child views given by a subclass constructor, so list code
 * reaches the thumbnail and video container through typed final fields without looking them up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.media.video.ListVideoContainer;

/**
 * Base holding a thumbnail ImageView and a ListVideoContainer. No fields are observed.
 */
public abstract class ItemBannerBinding extends ViewDataBinding {
    public final ImageView thumbnail;
    public final ListVideoContainer videoContainer;

    public ItemBannerBinding(Object bindingComponent ,View root , 
    ImageView thumbnail,
    ListVideoContainer videoContainer){
        // The 0 is the local field count, so the base class registers no change listeners for this
        // layout.
        super(bindingComponent,root,0);
    this.thumbnail=thumbnail;
    this.videoContainer=videoContainer;
    }
}
