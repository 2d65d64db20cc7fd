/*
 * Binds a job ad's stats row: the title view shows the ad id through a label, the price view shows
 * the view count through a label, and the detail view is shown only while the flag is false, with
 * its clicks passed to the advert listener. The setters and the LiveData change callbacks each set
 * a bit in one shared dirty mask under the object's lock and ask for a rebind. executeBindings
 * then takes and clears that mask and touches only the views whose bits are set. The bits are 1
 * for the view-count LiveData, 2 for the ad LiveData, 4 for advert, 8 for flag, 16 for the view
 * model and 32 for a full rebind.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.norravia.databinding.ViewUtilsKt;
import com.syletia.olx.jobs.JobsAdViewModel;
import com.sirmamobile.prodavalnik.R;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.app.ad.data.ViewCountModel;
import pl.velvolin.data.openapi.Ad;
import pl.velvolin.fragments.advert.AdPageClickListener;

public class AdStatsBinding extends JobsAdBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMapping = null;
    private final View.OnClickListener callback;
    /**
     * Pending-change bitmask; every read and write of it in this class happens inside
     * synchronized(this).
     */
    private long dirtyFlags;

    public AdStatsBinding(DataBindingComponent bindingComponent, View view) {
        // Asks for 4 view slots; the private constructor casts slot 0 to the container, 1 to the
        // price view, 2 to the title view and 3 to the detail view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includedLayouts, viewIdMapping));
    }

    private AdStatsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The local field count of 2 matches the two observed LiveData slots, 0 for the view count
        // and 1 for the ad, which updateLiveDataRegistration and onFieldChange both use.
        super(bindingComponent, view, 2, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (LinearLayout) bindings[0]);
        // Marks everything pending until invalidateAll just below replaces the mask with 32.
        this.dirtyFlags = -1;
        // Clears the tags the binding lookup left on these views, so they hold no stale tag
        // values.
        this.titleView.setTag(null);
        this.priceView.setTag(null);
        this.detailView.setTag(null);
        this.container.setTag(null);
        setRootTag(view);
        // One callback, created with id 1, is attached to the detail view on a full rebind and
        // reports clicks to onViewClick.
        this.callback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 on its own passes every test in executeBindings (32&40, 32&51, 32&49, 32&50,
            // 32&32 are all non-zero), so a full rebind refreshes every view and reattaches the
            // click listener.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so 0 is the view count and
        // 1 is the ad; other ids are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewCount((LiveData) object, fieldId);
            case 1:
                return onChangeAd((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewCount(LiveData<ViewCountModel> viewCount, int fieldId) {
        // Only fieldId 0 marks the row dirty; the boolean result tells the base class whether this
        // change needs a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeAd(LiveData<Ad> ad, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setFlag(Boolean flag) {
        // Sets bit 8, which only the visibility step in executeBindings tests.
        this.mFlag = flag;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.flag);
        super.requestRebind();
    }

    @Override
    public void setAdvert(AdPageClickListener advert) {
        // Sets bit 4, which no test in executeBindings includes; the listener is read again on
        // every click, so a new one takes effect without redrawing.
        this.mAdvert = advert;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.advert);
        super.requestRebind();
    }

    @Override
    public void setViewModel(JobsAdViewModel viewModel) {
        // Bit 16 is inside both masks 49 and 50, so a new view model makes the next pass fetch and
        // re-register both LiveData sources.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and zeroed in one locked step, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean flag = this.mFlag;
        JobsAdViewModel viewModel = this.mViewModel;
        // 40 is flag bit 8 plus full-rebind bit 32.
        long visibilityChanged = dirtyFlags & 40;
        // safeUnbox turns a null flag into false, so a null flag makes the detail view visible; a
        // flag of TRUE hides it.
        boolean detailVisible = visibilityChanged != 0 ? safeUnbox(Boolean.valueOf(!safeUnbox(flag))) : false;
        String idText = null;
        String viewsText;
        // 51 is 1 | 2 | 16 | 32, meaning either LiveData, the view model or a full rebind changed.
        if ((dirtyFlags & 51) != 0) {
            if ((dirtyFlags & 49) != 0) {
                LiveData<ViewCountModel> viewCountLiveData;
                if (viewModel != null) {
                    viewCountLiveData = viewModel.getViewCountLiveData();
                } else {
                    viewCountLiveData = null;
                }
                // Swaps the observed source in slot 0 for the current one, or for null when there
                // is no view model, so later emissions reach onChangeViewCount.
                updateLiveDataRegistration(0, viewCountLiveData);
                ViewCountModel viewCountModel;
                if (viewCountLiveData != null) {
                    viewCountModel = viewCountLiveData.getValue();
                } else {
                    viewCountModel = null;
                }
                // A missing view model, LiveData or value all show as 0 views.
                int views = viewCountModel != null ? viewCountModel.getViews() : 0;
                viewsText = String.format(this.priceView.getResources().getString(R.string.label_value_text),
                        this.priceView.getResources().getString(R.string.views), Integer.valueOf(views));
            } else {
                viewsText = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData<Ad> adLiveData;
                if (viewModel != null) {
                    adLiveData = viewModel.getCurrentAd();
                } else {
                    adLiveData = null;
                }
                // Same swap for slot 1, so changes to the current ad reach onChangeAd.
                updateLiveDataRegistration(1, adLiveData);
                Ad ad;
                if (adLiveData != null) {
                    ad = adLiveData.getValue();
                } else {
                    ad = null;
                }
                if (ad != null) {
                    idText = ad.getId();
                }
                // The id label is formatted even when the ad or its value is missing, in which
                // case null is passed as the id.
                idText = String.format(this.titleView.getResources().getString(R.string.id_label), idText);
            }
        } else {
            idText = null;
            viewsText = null;
        }
        // The title is written only under mask 50; after a view-count-only change idText stays
        // null here but the title keeps its text.
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.titleView, idText);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.priceView, viewsText);
        }
        if ((dirtyFlags & 32) != 0) {
            // The listener object never changes, so it is attached only on a full rebind.
            this.detailView.setOnClickListener(this.callback);
        }
        if (visibilityChanged != 0) {
            ViewUtilsKt.setVisibleWhen(this.detailView, detailVisible);
        }
    }

    @Override
    public final void onViewClick(int viewId, View v) {
        // viewId is not checked because this binding creates only one callback; with no advert
        // set, the click does nothing.
        boolean hasListener = false;
        AdPageClickListener advert = this.mAdvert;
        if (advert != null) {
            hasListener = true;
        }
        if (hasListener) {
            advert.onClick(v);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for variable ids this layout does not declare, so callers can tell that
        // the value was not taken.
        boolean variableSet = true;
        if (BR.flag == variableId) {
            setFlag((Boolean) variable);
        }
        else if (BR.advert == variableId) {
            setAdvert((AdPageClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((JobsAdViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
