/*
 * Shows the empty-result message for the selected review filter in a single label. setFilter marks
 * bit 0x1 and requests a rebind. executeBindings snapshots and clears the bits. When the item bit
 * or the full-rebind bit 0x2 is set, it resolves the filter's empty-description string resource
 * and writes it to the label.
 */
package com.norravia.sellerreputation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norravia.sellerreputation.BR;
import com.norravia.sellerreputation.ratings.ui.ReviewFilter;
import com.norravia.sellerreputation.ratings.ui.data.ReviewListItem;

public class ReviewLabelBindingImpl extends ReviewLabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ReviewLabelBindingImpl(DataBindingComponent bindingComponent,
            View root) {

        // Two slots, both found through layout tags: 0 is the root layout and 1 is the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    private ReviewLabelBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {

        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.label.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setFilter(ReviewListItem.ReviewEmpty Filter) {

        this.reviewFilter = Filter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.norravia.sellerreputation.BR.item == variableId) {
            // Unknown ids return false; a value that is not a ReviewEmpty fails the cast.
            setFilter((ReviewListItem.ReviewEmpty) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int defaultDescRes = 0;
        ReviewListItem.ReviewEmpty reviewFilter = this.reviewFilter;
        ReviewFilter selectedFilter = null;
        String labelText = null;
        // Mask 0x3 covers a new item or a full rebind, so the first pass after construction always
        // sets the label.
        long filterDirty = dirtyFlags & 0x3L;
        if (filterDirty != 0) {
            if (reviewFilter != null) {
                selectedFilter = reviewFilter.getSelectedFilter();
            }
            // Example: a null item or a null selected filter gives resource 0, so no string is
            // looked up and labelText stays null, which leaves the label without text. A filter
            // whose getEmptyDesc returns a nonzero id shows that string.
            int emptyDescRes = selectedFilter != null ? selectedFilter.getEmptyDesc() : defaultDescRes;
            labelText = emptyDescRes != 0 ? getRoot().getContext().getString(emptyDescRes) : null;
        }
        if (filterDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, labelText);
        }
    }
}
