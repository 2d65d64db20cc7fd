/*
 * Binding for a delivery-progress layout that extends StepToolbarBinding and drives the inherited
 * action button with a retry callback. The constructor maps nine views, passes them to the
 * superclass, creates one click listener and requests a full rebind with bit 0x2. executeBindings
 * attaches that listener to actionButton only when the full-rebind bit is set. onViewClick reads
 * mRetryCallback each time the button is pressed, so setRetryCallback only records bit 0x1 and
 * notifies BR.retryCallback.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import kotlin.jvm.functions.Function0;
import pl.norravia.cee.listeners.ClickListener;

public class DeliveryProgressBinding extends StepToolbarBinding implements ClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 8 are found by id; slot 0 is the root layout and slot 1 is the action button.
    sViewsWithIds.put(R.id.logo, 2);
    sViewsWithIds.put(R.id.thanks, 3);
    sViewsWithIds.put(R.id.descSecondLine, 4);
    sViewsWithIds.put(R.id.progressContainer, 5);
    sViewsWithIds.put(R.id.boneProgressBar, 6);
    sViewsWithIds.put(R.id.percent_full, 7);
    sViewsWithIds.put(com.google.android.material.R.id.percent, 8);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback1;

  public DeliveryProgressBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
  }
  private DeliveryProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in its own parameter order, which differs from slot order;
    // the progress bar from slot 6 comes first.
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.actionButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 2 equals 0x2L, the full-rebind bit, and assigning it replaces the all-ones start value.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true after setRetryCallback even though executeBindings does no work for bit 0x1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        return false;
      }
    }
    return false;
  }

  @Override
  public final void onViewClick(int viewId, android.view.View callbackArg_0) {
    // retryCallback
    Function0 retryCallback = mRetryCallback;
    // retryCallback != null
    boolean retryCallbackJavaLangObjectNull = false;



    // A null callback makes the press a no-op; the callback in use is the one set at the moment of
    // the click.
    retryCallbackJavaLangObjectNull = (retryCallback) != (null);
    if (retryCallbackJavaLangObjectNull) {



      retryCallback.invoke();
    }
  }

  @Override
  public void setRetryCallback(Function0 RetryCallback) {

    this.mRetryCallback = RetryCallback;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.retryCallback);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter racing with this pass sets bits for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }


    // Example: after setRetryCallback dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so the listener is
    // not reattached.
    if ((dirtyFlags & 0x2L) != 0) {
      this.actionButton.setOnClickListener(mCallback1);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): retryCallback
      flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.retryCallback is accepted; any other id returns false.
        if (BR.retryCallback == variableId) {
            setRetryCallback((Function0) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
