/*
 * Abstract data binding for a fragment layout. It holds two header bindings, one for the logged-in
 * state and one for the logged-out state, plus an action button, a menu RecyclerView and a
 * NestedScrollView. It carries two bindable variables, the fragment itself and a view model, and
 * leaves their setters to a concrete subclass. The inflate methods build the layout through the
 * data binding library, and the shorter one passes the default binding component.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sirmamobile.prodavalnik.R;

import pl.norravia.myolx.data.MyOlxViewModel;
import pl.norravia.myolx.ui.MyOlxFragment;

public abstract class MyOlxFragmentBinding2 extends ViewDataBinding {
  @NonNull
  public final MyOlxFragmentBinding5 loggedInHeader;

  @NonNull
  public final MyOlxBinding loggedOutHeader;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final NestedScrollView scrollView;

  @Bindable
  protected MyOlxFragment mFragment;

  @Bindable
  protected MyOlxViewModel mViewModel;

  protected MyOlxFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      MyOlxFragmentBinding5 loggedInHeader, MyOlxBinding loggedOutHeader, Button actionButton,
      RecyclerView menuList, NestedScrollView scrollView) {
    // The header bindings arrive already built and are stored as given next to the plain views.
    super(_bindingComponent, _root, _localFieldCount);
    this.loggedInHeader = loggedInHeader;
    this.loggedOutHeader = loggedOutHeader;
    this.actionButton = actionButton;
    this.menuList = menuList;
    this.scrollView = scrollView;
  }

  public abstract void setFragment(@Nullable MyOlxFragment myOlxFragment);

  public abstract void setViewModel(@Nullable MyOlxViewModel viewModel);

  @NonNull
  public static MyOlxFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyOlxFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding generated for this layout; attachToRoot controls whether
    // the view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.olx_fragment_myolx, root, attachToRoot, component);
  }
}
