/*
 * Exposes a single SemiBoldTextView tag label, which TagBinding takes from slot 1 of its mapped
 * views and binds no data to.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.SemiBoldTextView;

public abstract class BaseTagBinding extends ViewDataBinding {
    @NonNull
    public final SemiBoldTextView tagText;

    public BaseTagBinding(Object _bindingComponent, View _root
        , SemiBoldTextView tagText
        ) {
        super(_bindingComponent, _root, 0);
        this.tagText = tagText;
    }

}
