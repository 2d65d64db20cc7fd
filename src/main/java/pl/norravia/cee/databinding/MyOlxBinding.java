/*
 * Abstract binding base for a card-style layout. Of the views it is given, it keeps only the
 * action button; it declares setters through which a subclass receives a view model and a fragment
 * into the protected fields.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import pl.norravia.myolx.data.MyOlxViewModel;
import pl.norravia.myolx.ui.MyOlxFragment;

public abstract class MyOlxBinding extends ViewDataBinding {

    public final Button actionButton;

    protected MyOlxViewModel viewModel;
    protected MyOlxFragment fragment;


    protected MyOlxBinding(Object component, View root, int localFieldCount, ImageView card, ImageView image, Button card_action_button,
                           TextView title, Space space, TextView text, Barrier text_barrier) {
        super(component, root, localFieldCount);


        // Of the seven views passed in, only card_action_button is stored, under the name
        // actionButton.
        this.actionButton = card_action_button;
    }


    public abstract void setViewModel(MyOlxViewModel myOlxViewModel);

    public abstract void setFragment(MyOlxFragment myOlxFragment);
}
