/*
 * Abstract binding that holds a MyOlxFragment variable. A subclass supplies setFragment() and
 * passes localFieldCount through to ViewDataBinding.
 */
package pl.norravia.cee.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pl.norravia.myolx.ui.MyOlxFragment;

public abstract class MyOlxFragmentBinding extends ViewDataBinding {
    protected MyOlxFragment mFragment;

    public abstract void setFragment(MyOlxFragment myOlxFragment);

    protected MyOlxFragmentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
