/*
 * Abstract binding for a shipping-method list item that exposes its title, icon, container and
 * subtitle views and holds one shipping-method variable set through an abstract setter. inflate
 * builds it from its layout with the default binding component.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.domain.model.ShippingMethods;

public abstract class ShippingMethodItemBinding extends ViewDataBinding {
  public final TextView titleView;

  public final ImageView iconView;

  public final RelativeLayout container;

  public final TextView subtitle;

  protected ShippingMethods.ShippingMethod mShippingMethod;

  protected ShippingMethodItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView logo, RelativeLayout shippingContainer, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Layout names are remapped: title becomes titleView, logo becomes iconView and
    // shippingContainer becomes container.
    this.titleView = title;
    this.iconView = logo;
    this.container = shippingContainer;
    this.subtitle = subtitle;
  }

  public abstract void setShippingMethod(ShippingMethods.ShippingMethod shippingMethod);

  public static ShippingMethodItemBinding inflate(LayoutInflater inflater) {
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShippingMethodItemBinding inflateWith(LayoutInflater inflater,
      Object component) {
    // No parent is given and attach is false, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ShippingMethodItemBinding>inflateInternal(inflater, R.layout.item_delivery_provider, null, false, component);
  }
}
