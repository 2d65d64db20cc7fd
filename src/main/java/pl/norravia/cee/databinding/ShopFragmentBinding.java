/*
 * Abstract binding for the shop_fragment layout. It holds final references to the app bar,
 * toolbar, tab and pager views, the action button and two included layout bindings, plus two
 * bindable variables whose setters are left to subclasses. The static bind methods attach to an
 * already inflated view through DataBindingUtil and cast the result to this type.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.syletia.olx.shops.ShopViewModel;
import com.sirmamobile.prodavalnik.R;

import kotlin.jvm.functions.Function0;
import pl.norravia.base.ui.InsetPaddingCollapsingToolbarLayout;

public abstract class ShopFragmentBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final InsetPaddingCollapsingToolbarLayout collapsingToolbar;

  /**
   * includedLayout and includedHeader are bindings of included layouts, not views; the views
   * inside are reached through their own fields.
   */
  @NonNull
  public final ShopRatingBinding includedLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShopLogoBinding includedHeader;

  /**
   * These variables are stored by subclass setters and are protected so subclasses can read them
   * when rebinding.
   */
  @Bindable
  protected ShopViewModel mViewModel;

  @Bindable
  protected Function0 mCancelAction;

  protected ShopFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button actionButton, FrameLayout contentFrame,
      InsetPaddingCollapsingToolbarLayout collapsingToolbar, ShopRatingBinding includedLayout,
      ViewPager2 viewPager, TabLayout tabLayout, Toolbar toolbar, ShopLogoBinding includedHeader) {
    // _localFieldCount is passed straight to ViewDataBinding, which uses it to size the
    // observed-field slots of the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.collapsingToolbar = collapsingToolbar;
    this.includedLayout = includedLayout;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.includedHeader = includedHeader;
  }

  public abstract void setViewModel(@Nullable ShopViewModel viewModel);

  public abstract void setCancelAction(@Nullable Function0 cancelAction);

  @NonNull
  public static ShopFragmentBinding bind(@NonNull View view) {
    // Uses the app-wide default DataBindingComponent, which may be null when none has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for R.layout.shop_fragment on the given view and casts it to this
    // abstract type.
    return (ShopFragmentBinding) ViewDataBinding.bind(component, view, R.layout.shop_fragment);
  }
}
