/*
 * Binds the picker layout's views to its variables with a dirty-bit scheme. Setters and
 * observed-field callbacks mark bits in dirtyFlags and request a rebind. executeBindings snapshots
 * and clears those bits, works out whether the adapter value is null, and updates only the views
 * whose inputs changed. The presence of an adapter value drives most of the screen: the progress
 * bar versus the search input, the title visibility, the clear label and submit enabling. Clicks
 * from the two PositionClickListener instances come back through onItemClick, and edits to the
 * search field flow back into searchText.
 */
package com.norravia.pickerfragment.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.databinding.RecyclerExtensionsKt;
import com.norravia.pickerfragment.PickerDimens;
import com.norravia.pickerfragment.PickerResourceIds;
import com.norravia.pickerfragment.PickerViewIds;
import com.norravia.pickerfragment.ViewExtensionsKt;
import com.norravia.pickerfragment.listener.PositionClickListener;
import com.norravia.ui.view.OlxIndefiniteProgressBar;

import kotlin.jvm.functions.Function0;

public class FragmentPickerBindingImpl extends FragmentPickerBinding implements PositionClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewIdMap = new SparseIntArray();

  static {
    sViewIdMap.put(PickerViewIds.frameContainerId, 7);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Visible only while the adapter value is null and clearVisible is true.
   */
  @NonNull
  private final TextView clearLabel;

  /**
   * A PositionClickListener with source id 2, set on the submit button and routed to onItemClick,
   * which calls clickAction.
   */
  @Nullable
  private final View.OnClickListener submitClickListener;

  /**
   * Source id 1; handed to setOnDraggingOrSettling on the results list and routed to onItemClick,
   * which hides the keyboard.
   */
  @Nullable
  private final View.OnClickListener resultsClickListener;

  // Writes the edited text of searchInput back into searchText
  private InverseBindingListener searchInputListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String searchInputText = TextViewBindingAdapter.getTextString(searchInput);

      MutableLiveData<String> searchText = FragmentPickerBindingImpl.this.searchText;

      // With no searchText bound, the edit is dropped; otherwise setValue flows back through
      // onFieldChange for slot 3. TextViewBindingAdapter.setText leaves unchanged text alone, so
      // this round trip doesn't loop.
      boolean searchTextNotNull = (searchText) != (null);
      if (searchTextNotNull) {
        searchText.setValue(searchInputText);
      }
    }
  };

  // Dirty bits: 0x1 count, 0x2 submitEnabled, 0x4 clearVisible, 0x8 searchText, 0x10 adapter,
  // 0x20 title, 0x40 hint, 0x80 clickAction, 0x100 one-time bindings
  private long dirtyFlags = -1;

  public FragmentPickerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count of 8 covers the root, six tagged views and the frame container; the private
    // constructor casts each slot to its view type.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewIdMap));
  }

  /**
   * Each invalidate helper marks its bit only for a whole-object change, which is the field id
   * that observed LiveData and ObservableBoolean report. Any other id returns false, and no rebind
   * follows.
   */
  private boolean invalidateAdapter(LiveData<RecyclerView.Adapter<RecyclerView.ViewHolder>> adapter, int fieldId) {
    if (fieldId == PickerResourceIds.all) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean invalidateSearchText(MutableLiveData<String> searchText, int fieldId) {
    if (fieldId == PickerResourceIds.all) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean invalidateClearVisible(ObservableBoolean clearVisible, int fieldId) {
    if (fieldId == PickerResourceIds.all) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean invalidateCount(LiveData<Integer> count, int fieldId) {
    if (fieldId == PickerResourceIds.all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean invalidateSubmitEnabled(LiveData submitEnabled, int fieldId) {
    if (fieldId == PickerResourceIds.all) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Any set bit, including the one-time 0x100, counts as pending.
   */
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x100 is enough, because 0x100 is in every mask used by executeBindings, so the
      // next pass updates every view.
      dirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids match the registration slots used by the setters: 0 count, 1 submitEnabled,
    // 2 clearVisible, 3 searchText, 4 adapter.
    switch (localFieldId) {
      case 0:
        return invalidateCount((((LiveData<Integer>) (object))), fieldId);
      case 1:
        return invalidateSubmitEnabled((((LiveData) (object))), fieldId);
      case 2:
        return invalidateClearVisible((((ObservableBoolean) (object))), fieldId);
      case 3:
        return invalidateSearchText((((MutableLiveData<String>) (object))), fieldId);
      case 4:
        return invalidateAdapter((((LiveData<RecyclerView.Adapter<RecyclerView.ViewHolder>>) (object))), fieldId);
      default:
        return false;
    }
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    // Source 1 comes from the results list listener and source 2 from the submit button; any other
    // id is ignored.
    switch (sourceId) {
      case 1: {
        ViewExtensionsKt.hideKeyboard(view);

        break;
      }
      case 2: {
        // Read into a local so the null check and the call use the same value.
        Function0 lambda_clickAction = clickAction;

        boolean lambdaNullCheckclickAction = (lambda_clickAction) != (null);

        if (lambdaNullCheckclickAction) {
          lambda_clickAction.invoke();
        }

        break;
      }
    }
  }

  @Override
  public void setAdapter(@Nullable LiveData<RecyclerView.Adapter<RecyclerView.ViewHolder>> adapter) {
    // Registering slot 4 before storing swaps the observer from the old LiveData to the new one;
    // LiveData is observed only once a lifecycle owner is set on the binding.
    updateLiveDataRegistration(4, adapter);
    this.adapter = adapter;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(PickerResourceIds.adapter);
    super.requestRebind();
  }

  @Override
  public void setSearchText(@Nullable MutableLiveData<String> searchText) {
    updateLiveDataRegistration(3, searchText);
    this.searchText = searchText;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(PickerResourceIds.searchText);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String title) {
    // title, hint and clickAction aren't observed, so a view refreshes only when the setter is
    // called again.
    this.title = title;
    synchronized (this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(PickerResourceIds.title);
    super.requestRebind();
  }

  @Override
  public void setClearVisible(@Nullable ObservableBoolean clearVisible) {
    // ObservableBoolean uses updateRegistration instead of the LiveData variant and needs no
    // lifecycle owner.
    updateRegistration(2, clearVisible);
    this.clearVisible = clearVisible;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(PickerResourceIds.clearVisible);
    super.requestRebind();
  }

  @Override
  public void setClickAction(@Nullable Function0 clickAction) {
    // Only stored and read at click time; no mask in executeBindings includes 0x80, so this bit
    // changes no view.
    this.clickAction = clickAction;
    synchronized (this) {
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(PickerResourceIds.clickAction);
    super.requestRebind();
  }

  @Override
  public void setCount(@Nullable LiveData<Integer> count) {
    updateLiveDataRegistration(0, count);
    this.count = count;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(PickerResourceIds.count);
    super.requestRebind();
  }

  @Override
  public void setSubmitEnabled(@Nullable LiveData submitEnabled) {
    updateLiveDataRegistration(1, submitEnabled);
    this.submitEnabled = submitEnabled;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(PickerResourceIds.submitEnabled);
    super.requestRebind();
  }

  @Override
  public void setHint(@Nullable String hint) {
    this.hint = hint;
    synchronized (this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(PickerResourceIds.hint);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshotting and clearing under the lock means changes made during this pass set fresh
      // bits for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String title = this.title;
    String hint = this.hint;
    LiveData<Integer> count = this.count;
    LiveData submitEnabled = this.submitEnabled;
    ObservableBoolean clearVisible = this.clearVisible;
    MutableLiveData<String> searchText = this.searchText;
    LiveData<RecyclerView.Adapter<RecyclerView.ViewHolder>> adapter = this.adapter;

    // Each value is read only when its own bit or 0x100 is set; otherwise it stays null and the
    // matching view update below is skipped.
    Integer countValue = (dirtyFlags & 0x101L) != 0 && count != null ? count.getValue() : null;
    String searchTextGetValue = (dirtyFlags & 0x108L) != 0 && searchText != null ? searchText.getValue() : null;

    RecyclerView.Adapter<RecyclerView.ViewHolder> adapterGetValue;
    boolean adapterNotNull;
    boolean adapterNull;
    int progressBarVisibility;
    int searchInputVisibility;
    // The adapter value is needed when adapter, submitEnabled, clearVisible, title or 0x100
    // changed, because submit enabling, the clear label and title visibility all depend on whether
    // that value is null.
    if ((dirtyFlags & 0x136L) != 0) {
      if (adapter != null) {
        adapterGetValue = adapter.getValue();
      } else {
        adapterGetValue = null;
      }
      if ((dirtyFlags & 0x112L) != 0) {
        adapterNotNull = (adapterGetValue) != (null);
        if (adapterNotNull) {
          // Bits from 0x200 upward only record which derived values apply in this pass; they live
          // in the local copy and never reach the field.
          dirtyFlags |= 0x4000L;
        } else {
          dirtyFlags |= 0x2000L;
        }
      } else {
        adapterNotNull = false;
      }
      if ((dirtyFlags & 0x134L) != 0) {
        adapterNull = (adapterGetValue) == (null);
        if ((dirtyFlags & 0x114L) != 0) {
          if (adapterNull) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
        if ((dirtyFlags & 0x110L) != 0) {
          if (adapterNull) {
            dirtyFlags |= 0x10000L;
            dirtyFlags |= 0x400000L;
          } else {
            dirtyFlags |= 0x8000L;
            dirtyFlags |= 0x200000L;
          }
        }
        if ((dirtyFlags & 0x130L) != 0) {
          if (adapterNull) {
            dirtyFlags |= 0x100000L;
          } else {
            dirtyFlags |= 0x80000L;
          }
        }
        if ((dirtyFlags & 0x110L) != 0) {
          // the progress bar shows while no adapter is set, the search input once it is
          progressBarVisibility = ((adapterNull) ? (View.VISIBLE) : (View.GONE));
          searchInputVisibility = ((adapterNull) ? (View.GONE) : (View.VISIBLE));
        } else {
          searchInputVisibility = 0;
          progressBarVisibility = 0;
        }
      } else {
        searchInputVisibility = 0;
        progressBarVisibility = 0;
        adapterNull = false;
      }
    } else {
      adapterGetValue = null;
      searchInputVisibility = 0;
      progressBarVisibility = 0;
      adapterNotNull = false;
      adapterNull = false;
    }

    // 0x80000 is set only for a non-null adapter value, so the title is checked for null only
    // then; with a null adapter value the title is hidden regardless.
    boolean titleNull = (dirtyFlags & 0x80000L) != 0 && (title) == (null);

    // 0x4000 marks a non-null adapter value; a null or non-Boolean LiveData value leaves submit
    // disabled.
    boolean submitButtonEnabled =
        (dirtyFlags & 0x4000L) != 0 && Boolean.TRUE.equals(submitEnabled != null ? submitEnabled.getValue() : null);

    boolean clearVisibleGetValue;
    // 0x400 marks a null adapter value, and clearVisible is read only then.
    if ((dirtyFlags & 0x400L) != 0 && clearVisible != null) {
      clearVisibleGetValue = clearVisible.get();
    } else {
      clearVisibleGetValue = false;
    }

    int clearLabelVisibility;
    if ((dirtyFlags & 0x114L) != 0) {
      // While an adapter value is present, the clear label is forced hidden.
      if (!adapterNull) {
        clearVisibleGetValue = false;
      }
      if (clearVisibleGetValue) {
        dirtyFlags |= 0x1000L;
      } else {
        dirtyFlags |= 0x800L;
      }
      clearLabelVisibility = ((clearVisibleGetValue) ? (View.VISIBLE) : (View.GONE));
    } else {
      clearLabelVisibility = 0;
    }

    // Submit stays disabled whenever the adapter value is null, whatever submitEnabled holds.
    if ((dirtyFlags & 0x112L) == 0 || !adapterNotNull) {
      submitButtonEnabled = false;
    }

    int titleVisibility;
    // Example: after setAdapter with a non-null adapter and title "Cities", bit 0x10 leads to
    // 0x4000, 0x200 and 0x80000. The progress bar then goes GONE, the search input and title
    // become VISIBLE, the clear label is GONE, and submit follows submitEnabled.
    if ((dirtyFlags & 0x130L) != 0) {
      // the title is hidden while no adapter is set or when there is no title
      boolean titleHidden = adapterNull || titleNull;
      if (titleHidden) {
        dirtyFlags |= 0x40000L;
      } else {
        dirtyFlags |= 0x20000L;
      }
      titleVisibility = ((titleHidden) ? (View.GONE) : (View.VISIBLE));
    } else {
      titleVisibility = 0;
    }

    if ((dirtyFlags & 0x140L) != 0) {
      searchInput.setHint(hint);
    }
    if ((dirtyFlags & 0x108L) != 0) {
      TextViewBindingAdapter.setText(searchInput, searchTextGetValue);
    }
    if ((dirtyFlags & 0x110L) != 0) {
      this.searchInput.setVisibility(searchInputVisibility);
      resultsList.setAdapter(adapterGetValue);
      progressBar.setVisibility(progressBarVisibility);
    }
    // Set by invalidateAll, so the text watcher, the results list listener, the item spacing from
    // defaultPadding and the submit click listener are attached on the first pass.
    if ((dirtyFlags & 0x100L) != 0) {
      TextViewBindingAdapter.setTextWatcher(searchInput, (null), (null), (null), searchInputListener);
      RecyclerExtensionsKt.setOnDraggingOrSettling(resultsList, resultsClickListener);
      RecyclerExtensionsKt.addVerticalSpaceDecoration(resultsList,
              resultsList.getResources().getDimension(PickerDimens.defaultPadding));
      this.submitButton.setOnClickListener(submitClickListener);
    }
    if ((dirtyFlags & 0x120L) != 0) {
      TextViewBindingAdapter.setText(titleView, title);
    }
    if ((dirtyFlags & 0x130L) != 0) {
      this.titleView.setVisibility(titleVisibility);
    }
    if ((dirtyFlags & 0x101L) != 0) {
      // scrollToPosition receives null when count or its value is null.
      ViewExtensionsKt.scrollToPosition(resultsList, countValue);
    }
    if ((dirtyFlags & 0x114L) != 0) {
      this.clearLabel.setVisibility(clearLabelVisibility);
    }
    if ((dirtyFlags & 0x112L) != 0) {
      this.submitButton.setEnabled(submitButtonEnabled);
    }
  }

  private FragmentPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots map as 0 root, 1 search input, 2 title, 3 results list, 4 progress bar, 5 clear label,
    // 6 submit button, 7 frame container; 5 is the number of observed variables.
    super(bindingComponent, root, 5, (FrameLayout) bindings[7], (EditText) bindings[1], (TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3],
          (Button) bindings[6], (OlxIndefiniteProgressBar) bindings[4]);
    // Binding tags are needed only while mapBindings runs, so they are cleared here; setRootTag
    // then ties this binding to the root view.
    this.searchInput.setTag(null);
    this.titleView.setTag(null);
    this.resultsList.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.clearLabel = (TextView) bindings[5];
    this.clearLabel.setTag(null);
    this.submitButton.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    // Source ids 1 and 2 choose the branch in onItemClick; invalidateAll then replaces the -1
    // start value with 0x100 and schedules the first full binding.
    submitClickListener = new PositionClickListener(this, 2);
    resultsClickListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for ids this layout doesn't declare; a value of the wrong class fails at the
    // cast.
    boolean variableSet = true;
    if (PickerResourceIds.adapter == variableId) {
      setAdapter((LiveData<RecyclerView.Adapter<RecyclerView.ViewHolder>>) variable);
    }
    else if (PickerResourceIds.searchText == variableId) {
      setSearchText((MutableLiveData<String>) variable);
    }
    else if (PickerResourceIds.title == variableId) {
      setTitle((String) variable);
    }
    else if (PickerResourceIds.clearVisible == variableId) {
      setClearVisible((ObservableBoolean) variable);
    }
    else if (PickerResourceIds.clickAction == variableId) {
      setClickAction((Function0) variable);
    }
    else if (PickerResourceIds.count == variableId) {
      setCount((LiveData<Integer>) variable);
    }
    else if (PickerResourceIds.submitEnabled == variableId) {
      setSubmitEnabled((LiveData) variable);
    }
    else if (PickerResourceIds.hint == variableId) {
      setHint((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
