/*
 * Keeps direct references to views of a data-bound layout: a subclass passes every view it found
 * to the constructor, and seven of them become public final fields. The subclass also implements
 * setViewModel, which can fill the protected view model field.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norravia.ui.view.OlxIndefiniteProgressBar;

import pl.velvolin.activities.abuse.AbuseViewModel;
import pl.velvolin.widgets.inputs.api.InputTextEdit;

public abstract class AbuseActivityBinding extends ViewDataBinding {
    public final Button actionButton2;
    public final TextView titleView;
    public final InputTextEdit inputEdit;
    public final ErrorLayoutBinding errorLayout;
    public final OlxIndefiniteProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    /**
     * Defaults to null; nothing in this class assigns it.
     */
    protected AbuseViewModel abuseViewModel;


    /**
     * The app bar, list view, toolbar and collapsing toolbar arguments are accepted but not
     * stored, so only the seven fields above are reachable from this class. localFieldCount goes
     * to ViewDataBinding unchanged.
     */
    protected AbuseActivityBinding(Object component, View root, int localFieldCount, AppBarLayout appBarLayout, Button actionButton2, TextView titleView, InputTextEdit inputEdit, ListView objectsListView, ErrorLayoutBinding errorLayout, OlxIndefiniteProgressBar progressBar, RecyclerView recyclerView, NestedScrollView scrollView, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout) {
        super(component, root, localFieldCount);
        this.actionButton2 = actionButton2;
        this.titleView = titleView;
        this.inputEdit = inputEdit;
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    public abstract void setViewModel(AbuseViewModel abuseViewModel);
}
