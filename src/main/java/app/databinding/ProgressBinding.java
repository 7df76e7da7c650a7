/*
 * Holds the VcusProgressView of a progress layout as one final field that a subclass constructor
 * sets once.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.VcusProgressView;

public abstract class ProgressBinding extends ViewDataBinding {
    public final com.nordadex.vcus.widget.VcusProgressView progressBar;

    public ProgressBinding(Object _bindingComponent, View _root
            , VcusProgressView progressBar) {
        super(_bindingComponent, _root, 0);
        this.progressBar = progressBar;
    }
}
