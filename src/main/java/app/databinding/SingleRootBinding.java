/*
 * Base binding that keeps only the root view and declares no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SingleRootBinding extends ViewDataBinding {
    public SingleRootBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
