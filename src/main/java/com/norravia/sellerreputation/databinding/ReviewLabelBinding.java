/*
 * Declares the binding for a one-label row inflated from view_review_label. Its only state is a
 * ReviewEmpty item, set through setFilter, from which the implementing class picks the label's
 * text.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norravia.sellerreputation.FragmentLayouts;
import com.norravia.sellerreputation.ratings.ui.data.ReviewListItem;

public abstract class ReviewLabelBinding extends ViewDataBinding {

    public final TextView label;

    /**
     * Null until setFilter runs; a null item leaves the label without text.
     */
    protected ReviewListItem.ReviewEmpty reviewFilter;

    protected ReviewLabelBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            TextView label
    ) {

        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    public static ReviewLabelBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot
    ) {

        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReviewLabelBinding inflateInternal(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object component
    ) {

        // Inflates view_review_label with the given binding component; inflate passes the default
        // one.
        return ViewDataBinding.<ReviewLabelBinding>inflateInternal(inflater, FragmentLayouts.view_review_label, root, attachToRoot, component);
    }

    /**
     * Backs the layout variable registered under BR.item.
     */
    public abstract void setFilter(
            ReviewListItem.ReviewEmpty reviewFilter
    );
}
