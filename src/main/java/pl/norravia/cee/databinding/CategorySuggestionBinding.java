/*
 * Binds one category suggestion to a list row. The suggestion's name goes into the title text, and
 * its total count, formatted through a string resource, goes into the subtitle. A tap anywhere on
 * the root layout runs an optional no-argument action. Setters store a variable, raise a dirty bit
 * and request a rebind; executeBindings then clears the bits under the lock and updates only the
 * views those bits cover. Bit 1 marks the suggestion, bit 2 the click action, and bit 4 a full
 * refresh, which also installs the click listener.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sirmamobile.prodavalnik.R;

import kotlin.jvm.functions.Function0;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.data.AdsTotal;

public class CategorySuggestionBinding extends FragmentFilterCategorySuggestionItemBinding implements ClickListener.ClickHandler {

    // Sets of includes and views with ids
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the arrow's id to slot 3 of the array that mapBindings fills, so the view is found by
     * id instead of by a layout tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 3);
    }

    // views
    private final ConstraintLayout mRootLayout;
    // listener
    private final View.OnClickListener mClickListener;
    // variable binding's dirty flags
    private long mDirtyFlags = -1;

    public CategorySuggestionBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: slot 0 is the root layout, slots 1 and 2 go to the superclass as the two
        // text views, and slot 3 is the arrow found through sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private CategorySuggestionBinding(DataBindingComponent bindingComponent, View view, Object[] objArray) {
        // Declares zero observable local fields, which is why onFieldChange can simply return
        // false.
        super(bindingComponent, view, 0,
                (ImageView) objArray[3],
                (TextView) objArray[1],
                (TextView) objArray[2]
        );
        this.mRootLayout = (ConstraintLayout) objArray[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(view);
        // Source id 1 comes back to onViewClick, which ignores it because this row has only one
        // clickable view.
        this.mClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone means a full refresh: 4 & 5 is non-zero, so both texts are rebound, and
            // 4 & 4 installs the click listener.
            CategorySuggestionBinding.this.mDirtyFlags = 4;
        }
        CategorySuggestionBinding.super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClick(int sourceId, View view) {
        // The action is read at tap time, so a later setOnSuggestionClickAction takes effect
        // without rebinding the listener; a null action makes the tap do nothing.
        Function0 clickAction = this.onSuggestionClickAction;
        boolean hasClickAction = clickAction != null;
        if (hasClickAction) {
            clickAction.invoke()
                    ;
        }

    }

    @Override
    public void setOnSuggestionClickAction(Function0 clickAction) {
        this.onSuggestionClickAction = clickAction;
        synchronized (this) {
            // Bit 2 falls outside both masks tested in executeBindings, so changing the action
            // updates no view.
            CategorySuggestionBinding.this.mDirtyFlags |= 2;
        }
        CategorySuggestionBinding.this.notifyPropertyChanged(BR.onSuggestionClickAction);
        CategorySuggestionBinding.super.requestRebind();

    }

    @Override
    public void setSuggestion(AdsTotal.CategorySuggestion suggestion) {
        this.suggestion = suggestion;
        synchronized (this) {
            CategorySuggestionBinding.this.mDirtyFlags |= 1;
        }
        CategorySuggestionBinding.this.notifyPropertyChanged(BR.suggestion);
        CategorySuggestionBinding.super.requestRebind();

    }

    @Override
    protected void executeBindings() {

        long flags = 0;
        synchronized (this) {
            flags = this.mDirtyFlags;
            // Copying and resetting under the lock means a setter running during the pass marks a
            // fresh pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        AdsTotal.CategorySuggestion suggestion = this.suggestion;
        String nameText = null;
        String countText = null;
        // Mask 5 covers the suggestion bit and the full-refresh bit. Flags 1 or 4 rebuild the
        // texts; flags 2 alone leaves them as they are.
        long suggestionFlags = flags & 5;

        if (suggestionFlags != 0L) {
            String name = null;
            int totalCount = 0;
            // With no suggestion, the title is set to null and the subtitle still shows the count
            // string formatted with 0.
            if (suggestion != null) {
                String suggestionName = suggestion.getName();
                totalCount = suggestion.getTotalCount();
                name = suggestionName;
            }

            countText = this.subtitleText
                    .getResources()
                    .getString(R.string.filters_category_suggestion_item_count, new Object[]{Integer.valueOf(totalCount)});
            nameText = name;
        }

        if ((flags & 4) != 0L) {
            this.mRootLayout.setOnClickListener(this.mClickListener);
        }
        if (suggestionFlags != 0L) {
            TextViewBindingAdapter.setText(this.titleText, nameText);
            TextViewBindingAdapter.setText(this.subtitleText, countText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.onSuggestionClickAction == variableId) {
            setOnSuggestionClickAction((Function0) variable);
        }
        else if (BR.suggestion == variableId) {
            setSuggestion((AdsTotal.CategorySuggestion) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
