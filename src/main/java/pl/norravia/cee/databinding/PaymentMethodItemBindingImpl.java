/*
 * Concrete binding for a payment-method item that fills the title, subtitle and payment icon from
 * one PaymentMethod. setPaymentMethod stores the value, sets bit 0x1 and schedules a rebind, while
 * invalidateAll sets bit 0x2 for a full rebind. executeBindings takes and clears the dirty bits
 * under the lock. If either bit was set, it reads type, title and fee from the current method and
 * writes all three views.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.extensions.CurrencyFormatKt;
import pl.velvolin.features.safedeal.domain.model.PaymentMethods;
import pl.velvolin.features.safedeal.domain.model.Transaction;
import pl.velvolin.features.safedeal.ui.view.PaymentMethodViews;

public class PaymentMethodItemBindingImpl extends PaymentMethodItemBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only tooltipIcon is found by id, into slot 4. Slots 0 to 3 hold the root, the icon, the
    // subtitle and the title.
    sViewsWithIds.put(R.id.tooltipIcon, 4);
  }

  public PaymentMethodItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
  }
  private PaymentMethodItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[4]
        );
    this.title.setTag(null);
    this.subtitle.setTag(null);
    this.paymentIcon.setTag(null);
    // The root layout in slot 0 is also the root field, so the root view's tag is cleared here
    // before setRootTag runs.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning replaces the all-ones start value. Because executeBindings tests 0x3, either
        // bit alone triggers the full update.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A local field count of 0 means no observable is registered, so this never asks for a rebind.
    switch (localFieldId) {
      case 0 : {
        return false;
      }
    }
    return false;
  }

  @Override
  public void setPaymentMethod(PaymentMethods.PaymentMethod PaymentMethod) {

    this.mPaymentMethod = PaymentMethod;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Observers of BR.paymentMethod are notified before the rebind is scheduled.
    notifyPropertyChanged(BR.paymentMethod);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read after the flags are cleared; a setter running at this point sets 0x1 again and causes
    // another pass.
    PaymentMethods.PaymentMethod paymentMethod = mPaymentMethod;
    // Mask 0x3 covers both the variable bit and the full-rebind bit. For example, after
    // setPaymentMethod 0x1 & 0x3 is 0x1, and all three views are rewritten.
    if ((dirtyFlags & 0x3L) != 0) {

        // read paymentMethod.getType()
        Transaction.PaymentMethod paymentMethodType = null;
        // read paymentMethod.getTitle()
        java.lang.String paymentMethodTitle = null;
        // read paymentMethod.getFee()
        int paymentMethodFee = 0;
        // read CurrencyFormatKt.toCurrencyString(paymentMethod.getFee())
        java.lang.String paymentMethodFeeToCurrencyStringPaymentMethodFee = null;
        // read paymentMethod != null
        boolean paymentMethodJavaLangObjectNull = false;



        // With a null method the type and title stay null and the fee stays 0.
        paymentMethodJavaLangObjectNull = (paymentMethod) != (null);
        if (paymentMethodJavaLangObjectNull) {


            paymentMethodType = paymentMethod.getType();
            paymentMethodTitle = paymentMethod.getTitle();

            paymentMethodFee = paymentMethod.getFee();
        }

        // without a payment method the fee is shown as 0
        paymentMethodFeeToCurrencyStringPaymentMethodFee = CurrencyFormatKt.formatPriceInt(paymentMethodFee);

        // The title view receives the formatted fee, and the subtitle receives the method's title.
        TextViewBindingAdapter.setText(this.title, paymentMethodFeeToCurrencyStringPaymentMethodFee);
        TextViewBindingAdapter.setText(this.subtitle, paymentMethodTitle);
        // getPaymentIcon receives the view and the type, which is null when no method is set.
        PaymentMethodViews.getPaymentIcon(this.paymentIcon, paymentMethodType);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): paymentMethod
      flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.paymentMethod is accepted. A value of another non-null type makes the cast throw
        // ClassCastException.
        if (BR.paymentMethod == variableId) {
            setPaymentMethod((PaymentMethods.PaymentMethod) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
