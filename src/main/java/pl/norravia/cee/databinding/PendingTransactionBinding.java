/*
 * Abstract data binding for a pending transaction screen with accept and reject buttons. It has
 * four bindable variables: the transaction and three no-argument callbacks for accept, reject and
 * cancel. The setters are abstract and are supplied by a concrete subclass. Neither inflate method
 * takes a parent; both always inflate unattached and leave placing the root to the caller.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pl.velvolin.features.safedeal.domain.model.Transaction;

public abstract class PendingTransactionBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button rejectButton;

  @Bindable
  protected Transaction mTransaction;

  @Bindable
  protected Function0<Unit> mOnAccept;

  @Bindable
  protected Function0<Unit> mOnReject;

  @Bindable
  protected Function0<Unit> mOnCancel;

  protected PendingTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptButton, Button rejectButton, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.rejectButton = rejectButton;
  }

  public abstract void setOnAccept(@Nullable Function0<Unit> onAccept);

  public abstract void setOnReject(@Nullable Function0<Unit> onReject);

  public abstract void setOnCancel(@Nullable Function0<Unit> onCancel);

  public abstract void setTransaction(@Nullable Transaction transaction);

  @NonNull
  public static PendingTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component held by DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PendingTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the root gets no layout params from a container
    // until it is added to one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pending_transaction, null, false, component);
  }
}
