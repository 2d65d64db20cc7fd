/*
 * Abstract binding for R.layout.widget_input_distance that holds the plus and minus click
 * callbacks and an observable ValueModel field. inflate builds the view tree. A subclass such as
 * ValueInputItemBinding implements the three setters, which store these fields and schedule a
 * rebind.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import pl.velvolin.data.openapi.parameters.ValueModel;

public abstract class WidgetInputDistanceBinding extends ViewDataBinding {

    protected Function0<Unit> plusClickAction;

    protected Function0<Unit> minusClickAction;

    /**
     * The ObservableField itself, not its current value, is held, so the subclass can observe it
     * and refresh when set() is called.
     */
    protected ObservableField<ValueModel> value;

    protected WidgetInputDistanceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Uses the default binding component. With attachToRoot true the new view is added to root;
     * with false, root only provides layout params.
     */
    public static WidgetInputDistanceBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated public static WidgetInputDistanceBinding inflate(LayoutInflater inflater,
                                                                 ViewGroup root, boolean attachToRoot, Object obj) {
        return (WidgetInputDistanceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.widget_input_distance,
                root, attachToRoot, obj);
    }

    public abstract void setPlusClickAction(Function0<Unit> plusClickAction);

    public abstract void setMinusClickAction(Function0<Unit> minusClickAction);

    public abstract void setValue(ObservableField<ValueModel> value);

}
