/*
 * Concrete binding that fills a title and a subtitle from the current ad of a JobsAdViewModel.
 * setModel stores the model, marks a dirty bit and requests a rebind. A change in the observed ad
 * LiveData marks another bit through onFieldChange. executeBindings takes and clears the flags,
 * reads the ad, writes its relative last-refresh date into title and writes its HTML title into
 * subtitle. Both sections test the same 0x7 mask, so any set bit runs the whole update.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.norravia.databinding.TextViewKt;
import com.syletia.olx.jobs.JobsAdViewModel;

import java.util.Date;

import pl.velvolin.data.openapi.Ad;
import pl.velvolin.helpers.DateUtils;

public class JobsAdBinding3 extends JobsAdBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  // dirty flag
  private  long mDirtyFlags = -1;
  /* flag mapping
      0x1L: model.getCurrentAd()
      0x2L: model
      0x4L: invalidate all
  */

  public JobsAdBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills three slots: index 0 is the root layout, and indices 1 and 2 are the two
    // text views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private JobsAdBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is reserved, for the ad LiveData registered under ID 0 in
    // executeBindings.
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    // Tags used to locate the views are cleared once the views have been mapped.
    this.title.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 4 is the invalidate-all bit. It lies inside the 0x7 mask, so the next pass writes both
        // views.
        mDirtyFlags = 4;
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
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the LiveData passed to updateLiveDataRegistration(0, ...) in
            // executeBindings.
            return onChangeData((LiveData<Ad>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeData(LiveData<Ad> data, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 records that the ad value changed, so the next pass reads the new value.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable JobsAdViewModel model) {
    this.model = model;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    JobsAdViewModel modelJava = model;
    Ad modelAdLiveDataGetValue = null;
    LiveData<Ad> modelAdLiveData = null;
    String stringValue = null;
    Date modelAdLiveDataGetValueGetLastRefreshTime = null;
    String modelAdLiveDataGetValueGetTitle = null;

    if ((dirtyFlags & 0x7L) != 0) {
      if (modelJava != null) {
        modelAdLiveData = modelJava.getCurrentAd();
      }
      // Registering under ID 0 replaces any earlier ad LiveData, so after a model switch the old
      // one no longer triggers rebinds. With a null model nothing is observed.
      updateLiveDataRegistration(0, modelAdLiveData);

      if (modelAdLiveData != null) {
        modelAdLiveDataGetValue = modelAdLiveData.getValue();
      }

      // With no model, no LiveData or no value, both title and refresh time stay null, and both
      // views are set from nulls.
      if (modelAdLiveDataGetValue != null) {
        modelAdLiveDataGetValueGetTitle = modelAdLiveDataGetValue.getTitle();
        modelAdLiveDataGetValueGetLastRefreshTime = modelAdLiveDataGetValue.getLastRefreshTime();
      }

      // This call runs even when the ad is missing, in which case DateUtils receives a null date.
      stringValue =
          DateUtils.INSTANCE.formatRelativeDate(getRoot().getContext(), modelAdLiveDataGetValueGetLastRefreshTime);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // The view named title receives the formatted refresh date, and subtitle receives the ad's
      // title rendered as HTML.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, stringValue);
      TextViewKt.setHtmlText(this.subtitle, modelAdLiveDataGetValueGetTitle);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the model variable belongs to this layout; any other id returns false.
        if (BR.model == variableId) {
            setModel((JobsAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
