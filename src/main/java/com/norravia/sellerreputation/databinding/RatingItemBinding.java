/*
 * Declares the binding for a rating row inflated from view_rating_bucket. It exposes the title,
 * details button, icon and clickable root, and holds a rating, the isFirst and isLast flags and
 * two callbacks, which the implementing class renders and invokes. inflate and inflateInternal
 * create it from a LayoutInflater; inflate uses the default binding component.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norravia.common.misc.sellerreputation.ratings.Rating;
import com.norravia.sellerreputation.FragmentLayouts;

import kotlin.jvm.functions.Function0;

public abstract class RatingItemBinding extends ViewDataBinding {

    public final TextView title;
    public final Button button;
    public final ImageView icon;
    public final ConstraintLayout root;

    protected Rating rating;
    protected Boolean isFirst;
    protected Boolean isLast;

    /**
     * Raw Function0 values that are only invoked, so any return value is discarded.
     */
    protected Function0 onRetry;
    protected Function0 onDetails;

    protected RatingItemBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            TextView ratingTitle,
            Button detailsButton,
            ImageView icon,
            ConstraintLayout root
    ) {

        super(_bindingComponent, _root, _localFieldCount);
        // ratingTitle is stored as title and detailsButton as button; the implementing class puts
        // its onDetails listener on this button.
        this.title = ratingTitle;
        this.button = detailsButton;
        this.icon = icon;
        this.root = root;
    }

    public static RatingItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot
    ) {

        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RatingItemBinding inflateInternal(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object component
    ) {

        // When attachToRoot is true, LayoutInflater adds the inflated view to root; when false,
        // root only supplies layout parameters.
        return ViewDataBinding.<RatingItemBinding>inflateInternal(inflater, FragmentLayouts.view_rating_bucket, root, attachToRoot, component);
    }

    public abstract void setOnDetails(
            Function0 onDetails
    );

    public abstract void setOnRetry(
            Function0 onRetry
    );

    public abstract void setRating(
            Rating rating
    );

    public abstract void setIsLast(
            Boolean isLast
    );

    public abstract void setIsFirst(
            Boolean isFirst
    );
}
