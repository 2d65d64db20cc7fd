/*
 * Abstract data-binding base for a safe-deal card layout. It holds three action buttons plus a
 * selected state and a Transaction, which concrete bindings take in through the abstract setters.
 * The static inflate methods create the card layout through the default binding component or
 * through one passed in.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.domain.model.Transaction;

public abstract class ItemSafeDealBinding extends ViewDataBinding {

  public final Button buttonYellow;

  public final Button changeSafeDealAction;

  public final Button extendSafeDealAction;

  /**
   * Written by the concrete binding's setSelected; the base class only holds the value.
   */
  protected boolean mSelected;

  protected Transaction mTransaction;

  protected ItemSafeDealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonYellow, TextView dealName, Button changeSafeDealAction,
      ImageView iconInfo, TextView id, ImageView infoBack,
      TextView priceValue, Button extendSafeDealAction,
      TextView statusName, TextView statusValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonYellow = buttonYellow;
    this.changeSafeDealAction = changeSafeDealAction;
    this.extendSafeDealAction = extendSafeDealAction;
  }

  public abstract void setSelected(boolean selected);

  public abstract void setTransaction(Transaction transaction);

  /**
   * Uses the application's default binding component, then delegates to the overload below.
   */
  public static ItemSafeDealBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSafeDealBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // inflateInternal picks the concrete binding registered for item_safedeal_cardview; the cast
    // expects that binding to extend this class.
    return (ItemSafeDealBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_safedeal_cardview, parent, attachToParent, component);
  }
}
