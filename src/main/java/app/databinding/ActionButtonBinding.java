/*
 * Holds fixed references to an icon view, an inner recycler list and a button of one inflated
 * layout, all handed in once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public abstract class ActionButtonBinding extends ViewDataBinding {

    public final IconFontView iconView;
    public final InnerRecyclerView recyclerView;
    public final Button actionButton;


    public ActionButtonBinding(Object _bindingComponent, View _root, IconFontView iconView
              , InnerRecyclerView recyclerView
              , Button actionButton
        ) {
        // Zero observed fields: nothing in this binding is watched for changes.
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
    }

}
