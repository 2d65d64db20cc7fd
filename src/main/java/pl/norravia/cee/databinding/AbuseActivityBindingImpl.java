/*
 * Keeps the abuse report screen's views in step with three LiveData values of an AbuseViewModel:
 * the report state, the list of reasons and the selected reason. Each LiveData change, and each
 * call to setViewModel(), ORs a dirty bit under the object lock and asks for a rebind.
 * executeBindings() then takes and clears the bits in one locked step and re-reads only the
 * LiveData whose mask was hit. It re-registers those LiveData as observed fields and updates the
 * action button, input, progress bar, content frames and reason list. invalidateAll() runs after
 * every view field is assigned, so the first pass sets every view and registers every LiveData.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norravia.databinding.RecyclerBindingKt;
import com.norravia.databinding.ViewUtilsKt;
import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.sirmamobile.prodavalnik.R;

import pl.velvolin.activities.abuse.AbuseViewModel;
import pl.velvolin.activities.abuse.domain.model.AbuseReasonsModel;
import pl.velvolin.activities.abuse.domain.model.AbuseReportState;
import pl.velvolin.activities.abuse.domain.model.ReasonModel;
import pl.velvolin.widgets.inputs.api.InputTextEdit;

/**
 * Binds the abuse report screen to AbuseViewModel. Dirty bits: 1 report state, 2 reasons, 4
 * selected reason, 8 view model, 16 full rebind from invalidateAll().
 */
public class AbuseActivityBindingImpl extends AbuseActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views with no binding expression to slots 8 to 13 of the bindings array. Slots 0
     * to 7 are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final CoordinatorLayout coordinatorLayout;
    private final FrameLayout contentFrame;
    /**
     * Read and written only inside synchronized (this). Zero means no pass is pending.
     */
    private long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.networkError, 8);
        sViewsWithIds.put(R.id.scroll, 9);
        sViewsWithIds.put(R.id.lv, 10);
        sViewsWithIds.put(R.id.appBar, 11);
        sViewsWithIds.put(R.id.toolbarLayout, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
    }

    public AbuseActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the size of the bindings array, slots 0 to 13, and 13 is the largest index put in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AbuseActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData fields, matching ids 0 to 2 in onFieldChange(). Slot 8 may be
        // null, and then the error layout binding is null too.
        super(bindingComponent, root, 3, (AppBarLayout) bindings[11], (Button) bindings[5], (TextView) bindings[3], (InputTextEdit) bindings[4], (ListView) bindings[10], bindings[8] != null ? ErrorLayoutBinding.bind((View) bindings[8]) : null, (OlxIndefiniteProgressBar) bindings[6], (RecyclerView) bindings[2], (NestedScrollView) bindings[9], (Toolbar) bindings[13], (CollapsingToolbarLayout) bindings[12]);
        // -1 sets every bit, so the binding counts as dirty until invalidateAll() replaces it.
        this.dirtyFlags = -1;
        // Clears the tags on the bound views. The root is tagged separately by setRootTag(root).
        this.actionButton2.setTag(null);
        this.titleView.setTag(null);
        this.inputEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[7];
        this.contentFrame.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any bit is set, including the -1 the constructor stores before invalidateAll()
     * runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are dropped. Bit 16 lies inside every mask
            // in executeBindings() (25, 26, 28, 31), so every branch runs.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the first argument given to updateLiveDataRegistration in executeBindings(): 0 report state, 1 reasons, 2
        // selected reason. Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeReportState((LiveData) object, fieldId);
            case 1:
                return onChangeReasons((LiveData) object, fieldId);
            case 2:
                return onChangeSelectedReason((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 sets bit 1. Any other id returns false and leaves the flags unchanged.
     */
    private boolean onChangeReportState(LiveData<AbuseReportState> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same rule as onChangeReportState, marking bit 2.
     */
    private boolean onChangeReasons(LiveData<AbuseReasonsModel> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Same rule again, marking bit 4.
     */
    private boolean onChangeSelectedReason(LiveData<ReasonModel> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setViewModel(AbuseViewModel viewModel) {
        // Bit 8 is in every mask in executeBindings(), so a new view model re-reads all three LiveData.
        this.abuseViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        // Copying and zeroing in one locked step means a bit set after the copy is kept for the
        // next pass instead of being lost.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AbuseViewModel viewModel = this.abuseViewModel;
        boolean isError;
        boolean reasonSelected;
        boolean inputRequired;
        boolean isIdle;
        boolean isValidation;
        AbuseReasonsModel abuseReasonsModel;
        // 31 covers bits 1 through 16. When none is set, the else branch fills the locals with
        // defaults and no view is written. For example, setViewModel() sets bit 8, and 8 is inside
        // 25, 26 and 28, so all three LiveData are re-read.
        if ((31 & dirtyFlags2) != 0) {
            // 25 is 16, 8 and 1. A report state change alone gives bits 1: 1 & 25 is 1, so this
            // branch runs, while 1 & 26 and 1 & 28 are 0, so the reasons and the selected reason
            // are left alone.
            if ((dirtyFlags2 & 25) != 0) {
                LiveData<AbuseReportState> abuseReportStateLiveData;
                if (viewModel != null) {
                    abuseReportStateLiveData = viewModel.getStateLive();
                } else {
                    abuseReportStateLiveData = null;
                }
                // Registering on every pass keeps slot 0 watching the current view model's
                // LiveData, so later changes reach onFieldChange(0, ...). With null, nothing is
                // watched in that slot.
                updateLiveDataRegistration(0, abuseReportStateLiveData);
                AbuseReportState abuseReportState;
                if (abuseReportStateLiveData != null) {
                    abuseReportState = abuseReportStateLiveData.getValue();
                } else {
                    abuseReportState = null;
                }
                // instanceof is false for null, so a missing view model or value leaves all three
                // flags false and hides every view tied to them.
                isError = abuseReportState instanceof AbuseReportState.ErrorState;
                isValidation = abuseReportState instanceof AbuseReportState.ValidationState;
                isIdle = abuseReportState instanceof AbuseReportState.IdleState;
            } else {
                isIdle = false;
                isError = false;
                isValidation = false;
            }
            // Starts true and is cleared only when the selected reason is null or mask 28 misses.
            // It is read only under mask 28.
            reasonSelected = true;
            // 26 is 16, 8 and 2: a reasons change, a new view model or a full rebind.
            if ((dirtyFlags2 & 26) != 0) {
                LiveData<AbuseReasonsModel> data;
                if (viewModel != null) {
                    data = viewModel.getReasonsLive();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(1, data);
                if (data != null) {
                    abuseReasonsModel = data.getValue();
                } else {
                    abuseReasonsModel = null;
                }
            } else {
                abuseReasonsModel = null;
            }
            // 28 is 16, 8 and 4: a selected reason change, a new view model or a full rebind.
            if ((dirtyFlags2 & 28) != 0) {
                LiveData<ReasonModel> data2;
                if (viewModel != null) {
                    data2 = viewModel.getSelectedReasonLive();
                } else {
                    data2 = null;
                }
                updateLiveDataRegistration(2, data2);
                ReasonModel reason;
                if (data2 != null) {
                    reason = data2.getValue();
                } else {
                    reason = null;
                }
                // A null reason counts as not requiring a description, so the title and input hide
                // and the action button is disabled.
                if (reason != null) {
                    inputRequired = reason.getDescriptionRequired();
                } else {
                    inputRequired = false;
                }
                if (reason == null) {
                    reasonSelected = false;
                }
            } else {
                inputRequired = false;
                reasonSelected = false;
            }
        } else {
            inputRequired = false;
            isValidation = false;
            isError = false;
            isIdle = false;
            abuseReasonsModel = null;
            reasonSelected = false;
        }
        // Each group of views is written only under its own mask, so defaults taken in branches
        // that did not run never reach a view.
        if ((dirtyFlags2 & 28) != 0) {
            this.actionButton2.setEnabled(reasonSelected);
            ViewUtilsKt.setVisibleWhen(this.titleView, inputRequired);
            ViewUtilsKt.setVisibleWhen(this.inputEdit, inputRequired);
        }
        if ((dirtyFlags2 & 25) != 0) {
            // The action button's visibility follows the report state, while its enabled flag, set
            // above, follows the selected reason. ValidationState shows the button and the
            // coordinator, ErrorState shows only the content frame, and IdleState shows only the
            // progress bar.
            ViewUtilsKt.setVisibleWhen(this.actionButton2, isValidation);
            ViewUtilsKt.setVisibleWhen(this.coordinatorLayout, isValidation);
            ViewUtilsKt.setVisibleWhen(this.contentFrame, isError);
            ViewUtilsKt.setVisibleWhen(this.progressBar, isIdle);
        }
        if ((dirtyFlags2 & 26) != 0) {
            // abuseReasonsModel is null here when the view model, its LiveData or the value is
            // missing.
            RecyclerBindingKt.bindAdapterData(this.recyclerView, abuseReasonsModel);
        }
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false, and a value of the wrong type
     * throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AbuseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
