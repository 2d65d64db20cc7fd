/*
 * Binds a ConstraintLayout that holds an indefinite progress bar and a RecyclerView, both
 * required, from a view the caller has already inflated.
 */
package com.syletia.olx.monetization.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.olx.monetization.ViewIds;

public final class ProgressListBinding implements androidx.viewbinding.ViewBinding {

    public final OlxIndefiniteProgressBar progressBar;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootLayout;

    private ProgressListBinding(final ConstraintLayout rootLayout, final OlxIndefiniteProgressBar progressBar, final RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    /**
     * The progress bar is looked up first, then the list. viewId names the first one missing, so a
     * layout without either reports ViewIds.progressBar. The root is cast only after both are
     * found.
     */
    public static ProgressListBinding bind(final View rootView) {
        int viewId = ViewIds.progressBar;
        final OlxIndefiniteProgressBar progressBar = rootView.findViewById(viewId);
        if (progressBar != null) {
            viewId = ViewIds.recyclerView;
            final RecyclerView recyclerView = rootView.findViewById(viewId);
            if (recyclerView != null) {
                return new ProgressListBinding((ConstraintLayout) rootView, progressBar, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
