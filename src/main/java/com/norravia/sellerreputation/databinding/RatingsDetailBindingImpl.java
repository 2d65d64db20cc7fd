/*
 * Renders a RatingHeader into the ratings detail header and routes clicks on five of its views to
 * four callbacks. Each setter marks a bit in dirtyFlags and requests a rebind. executeBindings
 * snapshots and clears the bits, derives padding, chip states and tint from the header, and pushes
 * the rating into the progress view and the included rating row. It then runs that row's own
 * bindings in the same pass. Invalidation, pending checks and the lifecycle owner are also passed
 * down to the row, and changes it reports as local field 0 set bit 0x1.
 */
package com.norravia.sellerreputation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.norravia.common.misc.sellerreputation.ratings.Rating;
import com.norravia.common.misc.sellerreputation.ratings.RatingLevel;
import com.norravia.databinding.ViewUtilsKt;
import com.norravia.sellerreputation.BR;
import com.norravia.sellerreputation.DimenRes;
import com.norravia.sellerreputation.FragmentLayouts;
import com.norravia.sellerreputation.LayoutIds;
import com.norravia.sellerreputation.binding.callback.PositionClickListener;
import com.norravia.sellerreputation.ratings.ui.ReviewFilter;
import com.norravia.sellerreputation.ratings.ui.data.ReviewListItem;

import kotlin.jvm.functions.Function0;

public class RatingsDetailBindingImpl extends RatingsDetailBinding implements
        PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static
    {
        // Fifteen binding slots. Index 0, the root layout, holds one include, view_rating_bucket,
        // which is placed in slot 9 as a RatingItemBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0
                , new String[] {"view_rating_bucket"}
                , new int[] {9}
                , new int[] {FragmentLayouts.view_rating_bucket});
        // Five IDs map to slots 10 to 14. The views in slots 0 to 8 are found by layout tags, and
        // the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(LayoutIds.divider, 10);
        sViewsWithIds.put(LayoutIds.ratings_subtitle, 11);
        sViewsWithIds.put(LayoutIds.title, 12);
        sViewsWithIds.put(LayoutIds.ratings_title, 13);
        sViewsWithIds.put(LayoutIds.filter, 14);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener positiveChipClickListener;
    private final View.OnClickListener positiveIconClickListener;
    private final View.OnClickListener allChipClickListener;
    private final View.OnClickListener summaryLayoutClickListener;
    private final View.OnClickListener positiveCountClickListener;
    /**
     * Bits: 0x1 included row changed, 0x2 onAllClick, 0x4 onPositiveClick, 0x8 header, 0x10
     * onNegativeClick, 0x20 onNeutralClick, 0x40 full rebind. Only 0x8 and 0x40 drive view
     * updates; the callback bits only keep hasPendingBindings true until the next pass.
     */
    private long dirtyFlags = -1L;

    public RatingsDetailBindingImpl(DataBindingComponent bindingComponent,
            View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15,
                sIncludes, sViewsWithIds));
    }

    private RatingsDetailBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {

        // A local field count of 1 reserves field 0 for the included row. Slot order: 1 progress
        // view, 2 positive count, 3 positive icon, 4 summary layout, 5 negative count, 6 negative
        // icon, 7 positive chip, 8 all chip.
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[3],
                (android.widget.TextView) bindings[2], (android.view.View) bindings[10],
                (android.widget.TextView) bindings[11], (com.google.android.material.chip.ChipGroup) bindings[14],
                (android.widget.TextView) bindings[13], (android.widget.ImageView) bindings[6],
                (android.widget.TextView) bindings[5],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
                (com.google.android.material.chip.Chip) bindings[8],
                (com.google.android.material.chip.Chip) bindings[7],
                (com.norravia.sellerreputation.ratings.ui.RatingProgressView) bindings[1],
                (com.norravia.sellerreputation.databinding.RatingItemBinding) bindings[9],
                (android.widget.TextView) bindings[12]);
        this.positiveIcon.setTag(null);
        this.positiveCount.setTag(null);
        this.negativeIcon.setTag(null);
        this.negativeCount.setTag(null);
        this.summaryLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.allChip.setTag(null);
        this.positiveChip.setTag(null);
        this.ratingProgress.setTag(null);
        // Links the included row to this binding as its containing binding.
        setContainedBinding(this.ratingItem);
        setRootTag(root);
        // listeners
        this.positiveChipClickListener = new PositionClickListener(this, 4);
        this.positiveIconClickListener = new PositionClickListener(this, 2);
        this.allChipClickListener = new PositionClickListener(this, 5);
        this.summaryLayoutClickListener = new PositionClickListener(this, 3);
        this.positiveCountClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included row is checked too, so the header reports pending work until both have
        // bound.
        if (ratingItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        // Invalidating the row as well makes the next pass redo its listeners and views, not only
        // this header's.
        ratingItem.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeRatingItem((com.norravia.sellerreputation.databinding.RatingItemBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeRatingItem(com.norravia.sellerreputation.databinding.RatingItemBinding ratingItem, int fieldId) {
        switch (fieldId) {
            // Any change of the included row, reported as BR._all, sets bit 0x1 and returns true
            // to report the change; other field ids are ignored.
            case BR._all: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // callback impl
    @Override
    public final void onCallbackClick(int position, android.view.View view) {
        // Positions 1 and 2 run the same code, because the positive count and the positive icon
        // both lead to onPositiveClick.
        switch(position) {
            case 1: {
                // onPositiveClick == null means callback not attached
                Function0 onPositiveClick = this.onPositiveClick;
                boolean onPositiveClickJavaLangObjectNull = (onPositiveClick) != (null);
                if (onPositiveClickJavaLangObjectNull) {

                    onPositiveClick.invoke();
                }
                break;
            }
            case 2: {
                // onPositiveClick == null means callback not attached
                Function0 onPositiveClick = this.onPositiveClick;
                boolean onPositiveClickJavaLangObjectNull = (onPositiveClick) != (null);
                if (onPositiveClickJavaLangObjectNull) {

                    onPositiveClick.invoke();
                }
                break;
            }
            case 3: {
                // onAllClick == null means callback not attached
                Function0 onAllClick = this.onAllClick;
                boolean onAllClickJavaLangObjectNull = (onAllClick) != (null);
                if (onAllClickJavaLangObjectNull) {

                    onAllClick.invoke();
                }
                break;
            }
            case 4: {
                // onNegativeClick == null means callback not attached
                Function0 onNegativeClick = this.onNegativeClick;
                boolean onNegativeClickJavaLangObjectNull = (onNegativeClick) != (null);
                if (onNegativeClickJavaLangObjectNull) {

                    onNegativeClick.invoke();
                }
                break;
            }
            case 5: {
                // onNeutralClick == null means callback not attached
                Function0 onNeutralClick = this.onNeutralClick;
                boolean onNeutralClickJavaLangObjectNull = (onNeutralClick) != (null);
                if (onNeutralClickJavaLangObjectNull) {

                    onNeutralClick.invoke();
                }
                break;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the included row uses the same owner as the header.
        ratingItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setFilterState(ReviewListItem.RatingHeader FilterState) {

        this.ratingsFilter = FilterState;
        synchronized (this) {
            // Bit 0x8, together with the full-rebind bit 0x40, makes up the 0x48 mask that
            // executeBindings tests.
            dirtyFlags |= 0x8L;
        }
        // Notifies under BR.item, the id that setVariable maps to this setter.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setOnAllClick(Function0 OnAllClick) {

        this.onAllClick = OnAllClick;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onAllClick);
        super.requestRebind();
    }

    @Override
    public void setOnNeutralClick(Function0 OnNeutralClick) {

        this.onNeutralClick = OnNeutralClick;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.onNeutralClick);
        super.requestRebind();
    }

    @Override
    public void setOnNegativeClick(Function0 OnNegativeClick) {

        this.onNegativeClick = OnNegativeClick;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.onNegativeClick);
        super.requestRebind();
    }

    @Override
    public void setOnPositiveClick(Function0 OnPositiveClick) {

        this.onPositiveClick = OnPositiveClick;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onPositiveClick);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a value of the wrong type fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (com.norravia.sellerreputation.BR.item == variableId) {
            setFilterState((ReviewListItem.RatingHeader) variable);
        } else if (com.norravia.sellerreputation.BR.onAllClick == variableId) {
            setOnAllClick((Function0) variable);
        } else if (com.norravia.sellerreputation.BR.onNeutralClick == variableId) {
            setOnNeutralClick((Function0) variable);
        } else if (com.norravia.sellerreputation.BR.onNegativeClick == variableId) {
            setOnNegativeClick((Function0) variable);
        } else if (com.norravia.sellerreputation.BR.onPositiveClick == variableId) {
            setOnPositiveClick((Function0) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so a setter that runs during this
        // pass marks the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReviewListItem.RatingHeader ratingsFilter = this.ratingsFilter;
        float countPadding = 0.0F;
        boolean highlighted = false;
        // Example: after only setFilterState, dirtyFlags is 0x8, and 0x8 & 0x48 is nonzero, so the
        // header is recomputed. After only setOnAllClick it is 0x2, so nothing here runs.
        long filterDirty = dirtyFlags & 0x48L;
        boolean isPositiveSelected;
        boolean isNegativeSelected;
        Rating rating;
        float summaryPadding;
        int tipColor;
        if (filterDirty != 0) {
            int highlight;
            ReviewFilter selectedFilter;
            // A null header counts as no highlight, no selected filter and no rating.
            if (ratingsFilter != null) {
                highlight = ratingsFilter.getHighlightImprove() ? 1 : 0;
                selectedFilter = ratingsFilter.getSelectedFilter();
                rating = ratingsFilter.getRating();
            } else {
                rating = null;
                highlight = 0;
                selectedFilter = null;
            }
            if (filterDirty != 0) {
                if (highlight != 0) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            // Example: if getHighlightImprove is true, this selects summary_padding_highlighted
            // and count_padding_highlighted, and below it passes true to setVisibleWhen for
            // negativeIcon. If it is false, the plain dimensions and false are used.
            summaryPadding = summaryLayout.getResources()
                    .getDimension(highlight != 0 ? DimenRes.summary_padding_highlighted : DimenRes.summary_padding);
            countPadding = negativeCount.getResources()
                    .getDimension(highlight != 0 ? DimenRes.count_padding_highlighted : DimenRes.count_padding);
            // Only ReviewFilter.Positive checks positiveChip, and only ReviewFilter.Negative
            // checks allChip; any other filter, or null, leaves both unchecked.
            isPositiveSelected = true;
            isNegativeSelected = selectedFilter == ReviewFilter.Negative;
            if (selectedFilter != ReviewFilter.Positive) {
                isPositiveSelected = false;
            }
            RatingLevel level;
            if (rating != null) {
                level = rating.getLevel();
            } else {
                level = null;
            }
            // With no level, or a level whose tip colour is 0, the resource lookup is skipped and
            // the summary tint becomes colour 0.
            int tipColorRes = 0;
            if (level != null) {
                tipColorRes = level.getTipColor();
            }
            tipColor = tipColorRes != 0 ? ContextCompat.getColor(getRoot().getContext(), tipColorRes) : 0;
            highlighted = highlight != 0;
        } else {
            summaryPadding = 0.0F;
            tipColor = 0;
            rating = null;
            isNegativeSelected = false;
            isPositiveSelected = false;
        }
        // One-time setup on a full rebind: the click listeners, an underline on the negative
        // count, and fixed flags for the included row, isFirst true and isLast false.
        if ((dirtyFlags & 0x40L) != 0) {
            this.positiveIcon.setOnClickListener(this.positiveIconClickListener);
            this.positiveCount.setOnClickListener(this.positiveCountClickListener);
            ViewUtilsKt.appendPaintFlags(this.negativeCount, android.graphics.Paint.UNDERLINE_TEXT_FLAG);
            this.summaryLayout.setOnClickListener(this.summaryLayoutClickListener);
            this.allChip.setOnClickListener(this.allChipClickListener);
            this.positiveChip.setOnClickListener(this.positiveChipClickListener);
            this.ratingItem.setIsFirst(Boolean.TRUE);
            this.ratingItem.setIsLast(Boolean.FALSE);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            ViewUtilsKt.setVisibleWhen(this.negativeIcon, highlighted);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.negativeCount, countPadding);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.negativeCount, countPadding);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.summaryLayout, summaryPadding);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.summaryLayout, summaryPadding);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.allChip, isNegativeSelected);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.positiveChip, isPositiveSelected);
            // The same rating, possibly null, goes to both the progress view and the included row.
            // The row's setRating only marks it dirty until executeBindingsOn below runs.
            this.ratingProgress.setRating(rating);
            this.ratingItem.setRating(rating);
            // setBackgroundTintList exists only from API 21, so older devices keep the summary
            // layout's own background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.summaryLayout.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(tipColor));
            }
        }
        // Runs the included row's bindings last, after the values above have been set on it, so
        // its title, icon and button visibility update in this same pass.
        executeBindingsOn(ratingItem);
    }
}
