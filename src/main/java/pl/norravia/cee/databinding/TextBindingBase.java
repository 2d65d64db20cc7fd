/*
 * Abstract data-binding base that keeps a title view and a text value for subclasses to bind; the
 * constructor forwards the component, root and observed-slot count to ViewDataBinding.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBindingBase extends ViewDataBinding {
    public final TextView title;
    protected String text;

    protected TextBindingBase(Object bindingComponent, View root, int localFieldCount,
                              TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }
}
