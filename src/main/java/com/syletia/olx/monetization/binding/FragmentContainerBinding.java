/*
 * Binds a coordinator layout that contains an app bar and a fragment container, holding the app
 * bar as a nested ToolbarBinding. inflate creates the layout with no parent. inflateAndAttach lets
 * the caller supply a parent and optionally attach the result. Both paths end in bind, which
 * requires the app bar and the container.
 */
package com.syletia.olx.monetization.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.syletia.olx.monetization.LayoutIds;
import com.syletia.olx.monetization.ViewIds;

public final class FragmentContainerBinding implements androidx.viewbinding.ViewBinding {

    public final ToolbarBinding toolbar;
    private final CoordinatorLayout rootLayout;
    private FragmentContainerBinding(final CoordinatorLayout rootLayout, final ToolbarBinding toolbar, final FragmentContainerView fragmentContainer) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    public static FragmentContainerBinding bind(final View rootView) {
        int viewId = ViewIds.appBar;
        final View toolbar = rootView.findViewById(viewId);
        if (toolbar != null) {
            // The app bar subtree is bound before the container is looked up. If
            // ToolbarBinding.bind throws, its exception propagates and the container is never
            // checked.
            final ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
            viewId = ViewIds.container;
            final FragmentContainerView fragmentContainer = rootView.findViewById(viewId);
            if (fragmentContainer != null) {
                return new FragmentContainerBinding((CoordinatorLayout) rootView, toolbarBinding, fragmentContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public static FragmentContainerBinding inflate(final LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout is inflated without a parent to
        // generate layout parameters from; the caller must place the returned root in a hierarchy
        // itself.
        return inflateAndAttach(inflater, null, false);
    }

    public static FragmentContainerBinding inflateAndAttach(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToRoot) {
        // Inflating unattached keeps the returned view the layout root rather than parent, so bind
        // and getRoot see the CoordinatorLayout; attaching follows by hand when requested.
        final View view = inflater.inflate(LayoutIds.fragmentContainer, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
