/*
 * Declares the binding for an action row: it keeps the row's button and one no-argument callback,
 * action, which the implementing class sets through setAction and invokes on a button click.
 */
package com.norravia.sellerreputation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kotlin.jvm.functions.Function0;

public abstract class ActionButtonBinding extends ViewDataBinding {

    public final Button actionButton;

    /**
     * Null until setAction runs; a click with no action set does nothing.
     */
    protected Function0<kotlin.Unit> action;

    protected ActionButtonBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            TextView actionDesc,
            ImageView actionIcon,
            TextView actionTitle,
            Button actionButton
    ) {

        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }

    public abstract void setAction(
            Function0<kotlin.Unit> action
    );
}
