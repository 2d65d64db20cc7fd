/*
 * Declares a binding with a single TextView, text, for the view_simple_text layout; it defines no
 * variables, so callers set the text on the view directly.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norravia.sellerreputation.FragmentLayouts;

public abstract class SimpleTextBinding extends ViewDataBinding {

    public final TextView text;

    protected SimpleTextBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    public static SimpleTextBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot
    ) {
        // Uses the default binding component; inflateInternal below lets a caller pass its own.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SimpleTextBinding inflateInternal(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot, Object component
    ) {
        // When attachToRoot is true, LayoutInflater adds the inflated view to root; when false,
        // root only supplies layout parameters.
        return ViewDataBinding.<SimpleTextBinding>inflateInternal(inflater, FragmentLayouts.view_simple_text, root, attachToRoot, component);
    }
}
