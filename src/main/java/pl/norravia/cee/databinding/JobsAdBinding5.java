/*
 * Holds the status label and view-model slot for a job ad status binding, and leaves setViewModel
 * to a subclass.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syletia.olx.jobs.JobsAdViewModel;

public abstract class JobsAdBinding5 extends ViewDataBinding {

    public final TextView statusLabel;
    protected JobsAdViewModel mViewModel;

    /**
     * The third argument goes to ViewDataBinding as its count of observed local fields.
     */
    protected JobsAdBinding5(Object obj, View view, int variableId, TextView statusLabel) {
        super(obj, view, variableId);
        this.statusLabel = statusLabel;
    }

    public abstract void setViewModel(JobsAdViewModel pDetailsViewModel);
}
