/*
 * Holds a dialog's message text and its agree and disagree buttons as public final fields. The
 * constructor takes agree, content, disagree in that order, and the two Button parameters can be
 * swapped without a compile error.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final Button agree;
    @NonNull
    public final Button disagree;

    public DialogBinding(Object _bindingComponent, View _root
            , Button agree
            , TextView content
            , Button disagree
    ) {
        super(_bindingComponent, _root, 0);
        this.content = content;
        this.agree = agree;
        this.disagree = disagree;
    }
}
