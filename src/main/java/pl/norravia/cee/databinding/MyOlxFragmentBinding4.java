/*
 * Abstract binding base with no view fields and no inflate helpers; it only carries a fragment
 * reference, which a concrete subclass assigns in setFragment.
 */
package pl.norravia.cee.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pl.norravia.myolx.ui.MyOlxFragment;

public abstract class MyOlxFragmentBinding4 extends ViewDataBinding {

    protected MyOlxFragment fragment;

    protected MyOlxFragmentBinding4(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFragment(MyOlxFragment fragment);

}
