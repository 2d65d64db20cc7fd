/*
 * Abstract data-binding base for a shop's about and contact section. It holds view references, a
 * ShopViewModel and two Kotlin callbacks, one taking a location section and one taking a string,
 * which concrete bindings receive through the abstract setters. The static bind methods attach to
 * a view that is already inflated instead of inflating one.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.olx.shops.ShopViewModel;
import com.syletia.olx.shops.models.about.AboutSection;
import com.sirmamobile.prodavalnik.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ShopsAboutContactBinding extends ViewDataBinding {

  public final TextView aboutText;

  public final ImageView aboutIcon;

  public final TextView addressText;

  public final Group contactGroup;

  public final GridLayout phoneNumbersGrid;

  public final TextView cityText;

  public final TextView nameText;

  protected ShopViewModel mViewModel;

  /**
   * A one-argument callback for a location section, stored by the concrete setAboutListener.
   */
  protected Function1<AboutSection.LocationSection, Unit> mAboutListener;

  /**
   * A one-argument callback taking a string, stored by the concrete setContactListener.
   */
  protected Function1<String, Unit> mContactListener;

  protected ShopsAboutContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group contactGroup, TextView aboutText, TextView aboutTitle,
      ImageView aboutImage, ImageView aboutIcon,
      GridLayout phoneNumbersGrid, TextView cityText,
      TextView nameText, TextView addressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactGroup = contactGroup;
    this.aboutText = aboutText;
    this.aboutIcon = aboutIcon;
    this.phoneNumbersGrid = phoneNumbersGrid;
    this.cityText = cityText;
    this.nameText = nameText;
    this.addressText = addressText;
  }

  public static ShopsAboutContactBinding bind(View view) {
    // Uses the application's default binding component, then delegates to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopsAboutContactBinding bind(View view, Object component) {
    // The view must have been inflated from shops_about_contact; the cast expects the binding
    // registered for that layout to extend this class.
    return (ShopsAboutContactBinding)ViewDataBinding.bind(component, view, R.layout.shops_about_contact);
  }

  public abstract void setAboutListener(Function1<AboutSection.LocationSection, Unit> aboutListener);

  public abstract void setViewModel(ShopViewModel viewModel);

  /**
   * Returns the last view model set through setViewModel, or null before any is set.
   */
  public ShopViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setContactListener(Function1<String, Unit> contactListener);
}
