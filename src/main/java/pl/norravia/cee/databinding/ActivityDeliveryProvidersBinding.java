/*
 * Abstract binding for the delivery-providers screen that exposes its container and toolbar and
 * declares two variables, a view model and a click action. inflate passes the default binding
 * component to inflateWith, which hands the layout resource to the base class to build the
 * concrete binding.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norravia.ui.widget.StepView;
import com.sirmamobile.prodavalnik.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import pl.velvolin.features.safedeal.ui.buyer.deliveryprovider.DeliveryDetailsViewModel;

public abstract class ActivityDeliveryProvidersBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final Toolbar toolbar;

  protected Function0<Unit> mOnClickAction;

  protected ActivityDeliveryProvidersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, StepView delivery, TextView deliveryDetails,
      TextView desc, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(DeliveryDetailsViewModel viewModel);

  public abstract void setOnClickAction(Function0<Unit> onClickAction);

  public static ActivityDeliveryProvidersBinding inflate(LayoutInflater inflater) {
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeliveryProvidersBinding inflateWith(LayoutInflater inflater,
      Object component) {
    // No parent is given and attach is false, so the caller must add the returned root to a
    // hierarchy itself. Layout params declared on the root element are not generated without a
    // parent.
    return ViewDataBinding.<ActivityDeliveryProvidersBinding>inflateInternal(inflater, R.layout.activity_delivery_delivery_providers, null, false, component);
  }
}
