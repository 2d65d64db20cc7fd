/*
 * Concrete binding for the delivery-providers screen that routes the toolbar's navigation button
 * to a settable click action. Construction maps seven views, binds the included loader layout,
 * creates one click listener and marks a full rebind with bit 0x4. executeBindings sets that
 * listener as the toolbar's navigation listener only on a full rebind. setOnClickAction only
 * stores the action and sets bit 0x1, because onViewClick reads mOnClickAction on every click.
 * mDirtyFlags is shared by the setters and executeBindings under this object's lock.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gemius.sdk.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.features.safedeal.ui.buyer.deliveryprovider.DeliveryDetailsViewModel;

public class ActivityDeliveryProvidersBindingImpl extends ActivityDeliveryProvidersBinding implements ClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 6 are found by id; slot 0 is the root, 1 is the toolbar and 2 is the root of the
    // included loader layout.
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(com.sirmamobile.prodavalnik.R.id.subtitle, 4);
    sViewsWithIds.put(com.sirmamobile.prodavalnik.R.id.step, 5);
    sViewsWithIds.put(com.sirmamobile.prodavalnik.R.id.delivery_details_content, 6);
  }
  // views
  private final android.widget.FrameLayout mboundView0;
  // listeners
  private final View.OnClickListener mCallback1;

  public ActivityDeliveryProvidersBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
  }
  private ActivityDeliveryProvidersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[6]
        , (com.norravia.ui.widget.StepView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // bind the included loader layout
    if (bindings[2] != null) {
      // Guarded because slot 2 can be null when the inflated layout has no loader view.
      LoadingCircleBinding.bind((View) bindings[2]);
    }
    this.toolbar.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x4 replaces the all-ones start value and leaves only the bit that
        // executeBindings acts on; any earlier 0x1 is dropped.
        mDirtyFlags = 0x4L;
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
    // Every case returns false. With a local field count of 0 no observable is registered, so no
    // field change schedules a rebind.
    switch (localFieldId) {
      case 0 : {
        return false;
      }
      case 1 : {
        return false;
      }
      case 2 : {
        return false;
      }
      case 3 : {
        return false;
      }
    }
    return false;
  }

  @Override
  public final void onViewClick(int viewId, android.view.View callbackArg_0) {
    // onClickAction
    Function0<Unit> onClickAction = mOnClickAction;
    // onClickAction != null
    boolean onClickActionJavaLangObjectNull = false;



    // A null action turns a navigation click into a no-op, and the action is looked up fresh on
    // each click.
    onClickActionJavaLangObjectNull = (onClickAction) != (null);
    if (onClickActionJavaLangObjectNull) {



      onClickAction.invoke();
    }
  }

  @Override
  public void setViewModel(DeliveryDetailsViewModel ViewModel) {
  }
  @Override
  public void setOnClickAction(Function0<Unit> OnClickAction) {

    this.mOnClickAction = OnClickAction;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.onClickAction);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // A snapshot taken and cleared under the lock leaves bits set by a concurrent setter for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }


    // Example: after construction dirtyFlags is 0x4 and the listener is set. A later
    // setOnClickAction gives 0x1, 0x1 & 0x4 is 0, and nothing is redone.
    if ((dirtyFlags & 0x4L) != 0) {
      this.toolbar.setNavigationOnClickListener(mCallback1);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): onClickAction
      flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for BR.viewModel or BR.onClickAction and false for any other id.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DeliveryDetailsViewModel) variable);
        }
        else if (BR.onClickAction == variableId) {
            setOnClickAction((Function0<Unit>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
