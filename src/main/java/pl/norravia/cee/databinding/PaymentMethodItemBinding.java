/*
 * Abstract binding for a payment-method list item that exposes its title, subtitle, icons and root
 * layout, with one payment-method variable set through an abstract setter. Unlike the parentless
 * inflate helpers, inflate takes a parent and an attach flag and forwards both to the base class.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.domain.model.PaymentMethods;

public abstract class PaymentMethodItemBinding extends ViewDataBinding {
  public final TextView title;

  public final TextView subtitle;

  public final ImageView paymentIcon;

  public final ConstraintLayout root;

  public final ImageView tooltipIcon;

  protected PaymentMethods.PaymentMethod mPaymentMethod;

  protected PaymentMethodItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView paymentForm, ImageView paymentIcon, ConstraintLayout root,
      ImageView tooltipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    // The view passed as paymentForm is exposed as subtitle.
    this.subtitle = paymentForm;
    this.paymentIcon = paymentIcon;
    this.root = root;
    this.tooltipIcon = tooltipIcon;
  }

  public abstract void setPaymentMethod(PaymentMethods.PaymentMethod paymentMethod);

  public static PaymentMethodItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflateWith(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentMethodItemBinding inflateWith(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // With a parent given, the root's layout params are generated from that parent even when
    // attachToParent is false.
    return ViewDataBinding.<PaymentMethodItemBinding>inflateInternal(inflater, R.layout.item_delivery_payment_method, parent, attachToParent, component);
  }
}
