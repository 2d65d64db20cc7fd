/*
 * Declares the binding for the ratings detail header: views for positive and negative counts, a
 * summary layout, filter chips, a RatingProgressView and an included rating row held as
 * ratingItem. Its state is one RatingHeader, set through setFilterState, plus four no-argument
 * click callbacks. The implementing class turns the header into padding, chip checks and a tint,
 * and passes the rating to both the progress view and the included row.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.norravia.sellerreputation.FragmentLayouts;
import com.norravia.sellerreputation.ratings.ui.RatingProgressView;
import com.norravia.sellerreputation.ratings.ui.data.ReviewListItem;

import kotlin.jvm.functions.Function0;

public abstract class RatingsDetailBinding extends ViewDataBinding {

    public final ImageView positiveIcon;
    public final TextView positiveCount;
    public final View divider;
    public final ImageView negativeIcon;
    public final TextView negativeCount;
    public final ConstraintLayout summaryLayout;
    public final Chip allChip;
    public final Chip positiveChip;
    public final RatingProgressView ratingProgress;
    /**
     * Binding of the included view_rating_bucket layout. The implementing class feeds it the
     * rating and passes the lifecycle owner, invalidation and pending-binding checks down to it.
     */
    public final RatingItemBinding ratingItem;

    /**
     * Null until setFilterState runs; a null header renders as no rating, no checked chip and the
     * non-highlighted padding.
     */
    protected ReviewListItem.RatingHeader ratingsFilter;

    /**
     * Each callback is read when a click arrives, so it may be null or replaced at any time.
     */
    protected Function0 onAllClick;

    protected Function0 onNeutralClick;

    protected Function0 onNegativeClick;

    protected Function0 onPositiveClick;

    protected RatingsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView positiveIcon, TextView positiveCount, View divider, TextView ratingsSubtitle,
            ChipGroup filter, TextView ratingsTitle, ImageView negativeIcon,
            TextView negativeCount, ConstraintLayout summaryLayout, Chip allChip, Chip positiveChip,
            RatingProgressView ratingProgress, RatingItemBinding ratingItem,
            TextView title) {

        super(_bindingComponent, _root, _localFieldCount);
        this.positiveIcon = positiveIcon;
        this.positiveCount = positiveCount;
        this.divider = divider;
        this.negativeIcon = negativeIcon;
        this.negativeCount = negativeCount;
        this.summaryLayout = summaryLayout;
        this.allChip = allChip;
        this.positiveChip = positiveChip;
        this.ratingProgress = ratingProgress;
        this.ratingItem = ratingItem;
    }

    /**
     * Backs the layout variable registered under BR.item.
     */
    public abstract void setFilterState(
            ReviewListItem.RatingHeader filterState);

    public abstract void setOnAllClick(
            Function0 onAllClick);

    public abstract void setOnNeutralClick(
            Function0 onNeutralClick);

    public abstract void setOnNegativeClick(
            Function0 onNegativeClick);

    public abstract void setOnPositiveClick(
            Function0 onPositiveClick);

    public static RatingsDetailBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {

        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RatingsDetailBinding inflateInternal(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {

        // Inflates view_ratings_detail with the given binding component; inflate passes the
        // default one.
        return ViewDataBinding.<RatingsDetailBinding>inflateInternal(inflater,
                FragmentLayouts.view_ratings_detail, root, attachToRoot, component);
    }
}
