/*
 * Concrete binding for the action-button layout. The constructor maps the inflated views into an
 * array, creates one click listener and marks a full rebind. The base class later calls
 * executeBindings, which attaches that listener to actionButton only when bit 0x2 is set. Clicks
 * reach onViewClick, which reads mOnClickAction at click time, so changing the action never needs
 * a new listener. mDirtyFlags is the state shared by the setters and executeBindings, and it is
 * read and written under this object's lock.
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

public class ActionButtonBindingImpl extends ActionButtonBinding implements ClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Views with no binding expression are found by id: logo goes into slot 2 and description into
    // slot 3 of the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.logo, 2);
    sViewsWithIds.put(R.id.description, 3);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback2;

  public ActionButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 is the root, 1 is the button, and 2 and 3 are the views listed in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
  }
  private ActionButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.Button) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.actionButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops any pending 0x1 from setOnClickAction, which
        // executeBindings never reads anyway.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true while any bit is set, 0x1 included, until executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable is registered and no field change ever requests
    // a rebind.
    switch (localFieldId) {
      case 0 : {
        return false;
      }
    }
    return false;
  }

  @Override
  public final void onViewClick(int viewId, android.view.View callbackArg_0) {
    // onClickAction
    Function0 onClickAction = mOnClickAction;
    // onClickAction != null
    boolean onClickActionJavaLangObjectNull = false;



    // The field is read into a local once, so the null check and the call always use the same
    // value.
    onClickActionJavaLangObjectNull = (onClickAction) != (null);
    if (onClickActionJavaLangObjectNull) {



      onClickAction.invoke();
    }
  }

  /**
   * Sets bit 0x1 and notifies BR.onClickAction. executeBindings ignores 0x1, since the listener reads
   * the field directly.
   */
  @Override
  public void setOnClickAction(Function0 OnClickAction) {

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
      // Copying and clearing under the lock means a setter that runs during binding sets bits for
      // the next pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }


    // Only the full-rebind bit reattaches mCallback2; the listener object stays the same for the
    // life of the binding.
    if ((dirtyFlags & 0x2L) != 0) {
      this.actionButton.setOnClickListener(mCallback2);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): onClickAction
      flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.onClickAction is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.onClickAction == variableId) {
            setOnClickAction((Function0) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
