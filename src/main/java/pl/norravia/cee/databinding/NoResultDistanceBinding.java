/*
 * Binds a no-results card that shows how many ads exist within a distance and runs a retry action
 * when tapped. Setting the distance data marks the message for rebuilding, and executeBindings
 * formats its two numbers into a string resource shown as HTML. The retry action is only stored,
 * and is read when the card is clicked; the click listener itself is attached on the full rebind.
 * Nothing is observed, so onFieldChange never marks the binding dirty.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norravia.databinding.TextViewKt;
import com.sirmamobile.prodavalnik.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.data.AdsTotal;

public class NoResultDistanceBinding extends LocationSuggestionsRowBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two views are found by id, the icon at index 2 and the details text at index 3; the others
     * are tagged in the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty bits: 0x1 retry action, 0x2 distance data, 0x4 full rebind
    private long mDirtyFlags = -1;
    private final CardView cardView;
    private final View.OnClickListener clickListener;

    static {
        sViewsWithIds.put(android.R.id.icon, 2);
        sViewsWithIds.put(R.id.details, 3);
    }

    public NoResultDistanceBinding( DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 4 views, indices 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onViewClick(int i, View view) {
        // The click id is ignored, since this binding creates a single listener; a null retry
        // action makes the click a no-op.
        Unit unit;
        Function0<Unit> action = this.retryAction;
        boolean hasAction = action != null;
        if (hasAction) {
            unit = action.invoke();
        }
    }

    @Override
    public void setNoResultDistance( AdsTotal.NoResultDistance noResultDistance) {
        this.noResultDistance = noResultDistance;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.noResultDistance);
        super.requestRebind();
    }

    @Override
    public void setRetryAction( Function0<Unit> retryAction) {
        this.retryAction = retryAction;
        synchronized (this) {
            // Bit 1 matches no mask in executeBindings, so this setter refreshes no view; the
            // action is read only in onViewClick.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.retryAction);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        int distValue;
        int totalCount;
        String message;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AdsTotal.NoResultDistance noResultDistance2 = this.noResultDistance;
        // Mask 6 is 4|2: full rebind or new distance data. With a null NoResultDistance both
        // numbers fall back to 0, so the message is still built and shown.
        if ((j & 6) != 0) {
            if (noResultDistance2 != null) {
                totalCount = noResultDistance2.getTotalCount();
                distValue = noResultDistance2.getDistValue();
            } else {
                distValue = 0;
                totalCount = 0;
            }
            // The count is the first format argument and the distance the second; for example,
            // totalCount 12 and distValue 30 pass (12, 30) to the format string.
            message = this.messageText.getResources().getString(R.string.filters_relaxation_line_one, new Object[]{Integer.valueOf(totalCount), Integer.valueOf(distValue)});
        } else {
            message = null;
        }
        if ((j & 6) != 0) {
            TextViewKt.setHtmlText(this.messageText, message);
        }
        if ((j & 4) != 0) {
            // Attached only on the full rebind because the listener is created once in the
            // constructor and never replaced.
            this.cardView.setOnClickListener(this.clickListener);
        }
    }

    private NoResultDistanceBinding( DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: this binding registers no observables.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]);
        this.messageText.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        // Id 1 is passed to the listener, but onViewClick does not branch on it.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.noResultDistance == variableId) {
            setNoResultDistance((AdsTotal.NoResultDistance) variable);
        }
        else if (BR.retryAction == variableId) {
            setRetryAction((Function0<Unit>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
