/*
 * Abstract binding for the buyer's delivery introduction screen that holds two click-action
 * variables, a primary and a secondary one, each set through an abstract setter. inflate builds it
 * from its layout with the default binding component and no parent.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import kotlin.jvm.functions.Function0;

public abstract class DeliveryIntroBinding extends ViewDataBinding {
  /**
   * This is a raw Function0, so the action's return type is not checked.
   */
  protected Function0 mOnPrimaryClick;

  protected Function0 mOnSecondaryClick;

  protected DeliveryIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView deliveryTitle, Barrier barrier, TextView deliveryText_1,
      TextView deliveryText_2, Barrier barrier_1, TextView deliveryText_3, TextView deliveryText_4,
      TextView deliveryText_5, TextView deliveryText_6, TextView deliveryText_7) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOnPrimaryClick(Function0 onPrimaryClick);

  public abstract void setOnSecondaryClick(Function0 onSecondaryClick);

  public static DeliveryIntroBinding inflate(LayoutInflater inflater) {
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeliveryIntroBinding inflateWith(LayoutInflater inflater, Object component) {
    // Without a parent the returned root is not attached, and the caller must add it to a view
    // hierarchy.
    return ViewDataBinding.<DeliveryIntroBinding>inflateInternal(inflater, R.layout.activity_delivery_intro_for_buyer, null, false, component);
  }
}
