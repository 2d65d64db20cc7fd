/*
 * Base binding holding a title text view plus view-model and fragment slots, whose setters a
 * subclass implements.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pl.norravia.myolx.data.MyOlxViewModel;
import pl.norravia.myolx.ui.MyOlxFragment;

public abstract class MyOlxBinding2 extends ViewDataBinding {

    public final TextView titleView;
    protected MyOlxViewModel mViewModel;
    protected MyOlxFragment mFragment;

    protected MyOlxBinding2(Object obj, View view, int variableId, TextView labelView, ImageView iconView,
                            ImageView arrowView, TextView titleView) {
        // Of the four views passed in, only the last one is kept, as titleView.
        super(obj, view, variableId);
        this.titleView = titleView;
    }
    public abstract void setViewModel(MyOlxViewModel pDetailsViewModel);

    public abstract void setFragment(MyOlxFragment pDetailsFragment);

}
