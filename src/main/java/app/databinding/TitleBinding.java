/*
 * Holds one auto-fitting title view as a public final field, set once in the constructor. Passing
 * zero means no observable fields are watched.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.AutoFitTextView;

public abstract class TitleBinding extends ViewDataBinding {
    @NonNull
    public final AutoFitTextView titleView;

    public TitleBinding(Object _bindingComponent, View _root
            , AutoFitTextView titleView
    ) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
    }
}
