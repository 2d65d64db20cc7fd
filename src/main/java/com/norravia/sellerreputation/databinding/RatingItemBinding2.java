/*
 * Abstract binding for one rating row with icon, title, subtitle, value and count views, plus the
 * review and locale that feed them. Callers inflate it through the static methods, then call
 * setRating and setLocale. The concrete subclass turns those two values into text, images and
 * visibility on the public view fields.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norravia.sellerreputation.FragmentLayouts;
import com.norravia.sellerreputation.ratings.ui.data.ReviewListItem;

import java.util.Locale;

public abstract class RatingItemBinding2 extends ViewDataBinding {

    public final TextView countView;

    public final ImageView iconView;

    public final TextView subtitleView;

    public final TextView titleView;

    public final TextView valueView;

    /**
     * The locale and the review are stored here and read by the subclass when it binds; either may
     * be null.
     */
    protected Locale mLocale;

    protected ReviewListItem.Review mRating;

    protected RatingItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, TextView countView, ImageView iconView, TextView subtitleView,
            TextView titleView, TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countView = countView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.valueView = valueView;
    }
    public abstract void setLocale(@Nullable Locale Locale);

    public abstract void setRating(@Nullable ReviewListItem.Review Rating);

    @NonNull
    public static RatingItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RatingItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the rating item layout; the cast assumes the binding produced for it extends
        // this class.
        return (RatingItemBinding2) ViewDataBinding.inflateInternal(inflater, FragmentLayouts.rating_item, root, attachToRoot, component);
    }
}
