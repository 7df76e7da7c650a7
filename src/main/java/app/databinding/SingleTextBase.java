/*
 * Abstract binding holding a single TextView passed in by a subclass; the 0 given to
 * ViewDataBinding means no fields are observed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBase extends ViewDataBinding {
    public final TextView textView;

    public SingleTextBase(Object bindingComponent ,View root , 
    TextView textView){
        super(bindingComponent,root,0);
    this.textView=textView;
    }
}
