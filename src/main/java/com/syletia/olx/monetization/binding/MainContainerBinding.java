/*
 * Binds the main coordinator layout that holds an app bar and a fragment container, keeping the
 * app bar as a nested ToolbarBinding. inflate is inflateAndAttach with no parent and no attaching.
 * Every path ends in bind, which checks the app bar before the container.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class MainContainerBinding implements androidx.viewbinding.ViewBinding {

    public final ToolbarBinding toolbar;
    private final CoordinatorLayout rootLayout;

    private MainContainerBinding(final CoordinatorLayout rootLayout, final ToolbarBinding toolbar, final FragmentContainerView container) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    public static MainContainerBinding bind(final View rootView) {
        int viewId = ViewIds.appBar;
        final View toolbar = rootView.findViewById(viewId);
        if (toolbar != null) {
            // ToolbarBinding.bind runs before the container lookup, so an exception it throws
            // propagates first and the container is never checked.
            final ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
            viewId = ViewIds.container;
            final FragmentContainerView container = rootView.findViewById(viewId);
            if (container != null) {
                return new MainContainerBinding((CoordinatorLayout) rootView, toolbarBinding, container);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public static MainContainerBinding inflate(final LayoutInflater inflater) {
        // A null parent means no parent layout parameters are applied to the inflated root, and
        // nothing is attached.
        return inflateAndAttach(inflater, null, false);
    }

    public static MainContainerBinding inflateAndAttach(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToRoot) {
        // Inflated without attaching so the returned view is the coordinator root bind expects,
        // not parent.
        final View view = inflater.inflate(LayoutIds.mainContainer, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
