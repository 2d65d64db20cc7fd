/*
 * Shows one of two included layouts depending on the view model's fed LiveData, and forwards two
 * callbacks into those layouts. Each setter stores its variable, sets a bit in mDirtyFlags and
 * requests a rebind. A change in the observed LiveData sets a bit through onFieldChange.
 * executeBindings takes and clears the flags under a lock, recomputes only the values whose mask
 * bits are set, then runs pending work on both includes. invalidateAll and setLifecycleOwner are
 * also passed to both included bindings, so they stay in step with this one.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.norravia.databinding.ViewUtilsKt;
import com.sirmamobile.prodavalnik.R;

import kotlin.jvm.functions.Function0;

import pl.velvolin.app.feedthedog.FeedTheDogViewModel;

public class FeedTheDogBinding extends FragmentFeedTheDogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are three binding slots. The root container is index 0, and the "before" and "after"
    // layouts are included into it as slots 1 and 2, matching the casts in the private
    // constructor.
    includes = new ViewDataBinding.IncludedLayouts(3);
    includes.setIncludes(0, new String[] {"feed_the_dog_before", "feed_the_dog_after"}, new int[] {1, 2}, new int[] {R.layout.feed_the_dog_before, R.layout.feed_the_dog_after});
    // Null means no plain views are looked up by ID; only the root and the two includes are
    // mapped.
    sViewsWithIds = null;
  }

  // dirty flag
  private  long mDirtyFlags = -1;
  /* flag mapping
      0x1L: viewModel.getFed()
      0x2L: beforeBinding
      0x4L: afterBinding
      0x8L: onPrimaryAction
      0x10L: onSecondaryAction
      0x20L: viewModel
      0x40L: invalidate all
  */

  public FeedTheDogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills an array of three slots whose indices match the static
    // block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
  }
  private FeedTheDogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (StepToolbarBinding) bindings[2]
        , (ActionButtonBinding) bindings[1]
        , (FrameLayout) bindings[0]
        );
    // Both included bindings are registered as contained in this binding, so their rebinds are
    // driven from this one.
    this.setContainedBinding(this.afterBinding);
    this.setContainedBinding(this.beforeBinding);
    // Clears the tag that mapBindings used to locate the container view.
    this.containerLayout.setTag(null);
    setRootTag(root);
    // Starts with a full first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the invalidate-all bit. Every mask tested in executeBindings includes it (0x61,
        // 0x48 and 0x50), so every section runs.
        mDirtyFlags = 0x40L;
    }
    // The included bindings are invalidated too, so a full rebind also refreshes their own
    // variables.
    this.beforeBinding.invalidateAll();
    this.afterBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending work in either included binding also counts, so the answer covers the whole
        // tree.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (beforeBinding.hasPendingBindings()) {
        return true;
    }
    if (afterBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the fed LiveData registered in executeBindings; IDs 1 and 2 map to the
    // included bindings. Any other ID is ignored.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelFed((LiveData<Boolean>) object, fieldId);
        case 1 :
            return onChangeBeforeBinding((ActionButtonBinding) object, fieldId);
        case 2 :
            return onChangeAfterBinding((StepToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAfterBinding(StepToolbarBinding afterBinding, int fieldId) {
    // A fieldId of 0 stands for a change to the whole object. Only that case marks a bit; other
    // property changes return false and trigger no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBeforeBinding(ActionButtonBinding beforeBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFed(LiveData<Boolean> viewModelFed, int fieldId) {
    // Bit 0x1 lies inside mask 0x61, so the next pass re-reads fed and toggles visibility.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The owner is passed to both included bindings so any LiveData they observe follows the same
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.beforeBinding.setLifecycleOwner(lifecycleOwner);
    this.afterBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setOnPrimaryAction(@Nullable Function0 onPrimaryAction) {
    // Bit 0x8 reaches only the section that sets the retry callback on the after layout.
    this.mOnPrimaryAction = onPrimaryAction;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.onPrimaryAction);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable FeedTheDogViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // 0x20 lies inside mask 0x61, so a new view model causes fed to be re-read and its
        // LiveData re-registered.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setOnSecondaryAction(@Nullable Function0 onSecondaryAction) {
    this.mOnSecondaryAction = onSecondaryAction;
    synchronized(this) {
        // 0x10 is checked only by mask 0x50, which sets the click action on the before layout.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.onSecondaryAction);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared in one locked step. A setter that runs during the bind then
      // sets a fresh bit and schedules another pass, and its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Function0 onPrimaryActionJava = mOnPrimaryAction;
    Function0 onSecondaryActionJava = mOnSecondaryAction;
    boolean viewModelFed = false;
    boolean viewModelNotFed = false;
    LiveData<Boolean> viewModelFedLiveData = null;
    FeedTheDogViewModel viewModelJava = mViewModel;

    if ((dirtyFlags & 0x61L) != 0) {
      if (viewModelJava != null) {
        // With no view model the LiveData stays null. The registration below then observes
        // nothing, and fed is read as false.
        viewModelFedLiveData = viewModelJava.getFed();
      }
      updateLiveDataRegistration(0, viewModelFedLiveData);

      // safeUnbox turns a null Boolean into false. Traced: with no view model, viewModelFed is
      // false and viewModelNotFed is true, so the before layout is shown and the after layout is
      // hidden.
      viewModelFed = ViewDataBinding.safeUnbox(viewModelFedLiveData != null ? viewModelFedLiveData.getValue() : null);
      viewModelNotFed = ViewDataBinding.safeUnbox(!viewModelFed);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      // The primary action becomes the after layout's retry callback.
      this.afterBinding.setRetryCallback(onPrimaryActionJava);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      // the "after" layout is shown while the flag is set, the "before" layout otherwise
      ViewUtilsKt.setVisibleWhen(this.afterBinding.getRoot(), viewModelFed);
      ViewUtilsKt.setVisibleWhen(this.beforeBinding.getRoot(), viewModelNotFed);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      this.beforeBinding.setOnClickAction(onSecondaryActionJava);
    }
    // Runs the included bindings' pending work right away, so both layouts are current when this
    // pass ends.
    ViewDataBinding.executeBindingsOn(this.beforeBinding);
    ViewDataBinding.executeBindingsOn(this.afterBinding);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes a variable by its BR id to the matching typed setter. Any other id returns false,
        // telling the caller the variable does not belong to this layout.
        if (BR.onPrimaryAction == variableId) {
            setOnPrimaryAction((Function0) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((FeedTheDogViewModel) variable);
        }
        else if (BR.onSecondaryAction == variableId) {
            setOnSecondaryAction((Function0) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
