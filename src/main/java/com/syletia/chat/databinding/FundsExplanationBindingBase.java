/*
 * Abstract data-binding base holding the five views of a row (two icons, a text container, a title
 * and a description) as non-null final fields that the constructor sets once. inflate builds the
 * binding for the listitem_upload_row layout with the default binding component.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;

/**
 * Base binding for the listitem_upload_row layout: an icon on each side of a title and a
 * description.
 */
public abstract class FundsExplanationBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView itemEndIcon;
    @NonNull
    public final ImageView itemStartIcon;
    @NonNull
    public final LinearLayout itemTextLayout;
    @NonNull
    public final TextView itemTitle;
    @NonNull
    public final TextView itemDescription;

    protected FundsExplanationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView itemEndIcon, ImageView itemStartIcon, LinearLayout itemTextLayout, TextView itemTitle
        , TextView itemDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemEndIcon = itemEndIcon;
        this.itemStartIcon = itemStartIcon;
        this.itemTextLayout = itemTextLayout;
        this.itemTitle = itemTitle;
        this.itemDescription = itemDescription;
    }

    @NonNull
    public static FundsExplanationBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout's binding must extend this class, or the cast throws ClassCastException; with
        // attachToRoot false the row is not added to root, which only supplies layout parameters.
        return (FundsExplanationBindingBase) ViewDataBinding.inflateInternal(inflater, ChatLayouts.listitem_upload_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
