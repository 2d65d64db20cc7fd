/*
 * Abstract data-binding base that holds a title view, a subtitle view and a JobsAdViewModel field,
 * leaving setModel to subclasses.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syletia.olx.jobs.JobsAdViewModel;

public abstract class JobsAdBindingBase extends ViewDataBinding {
    public final TextView title;
    public final TextView subtitle;
    protected JobsAdViewModel model;

    /**
     * localFieldCount is passed straight to ViewDataBinding as the number of observed slots
     * subclasses may register.
     */
    protected JobsAdBindingBase(Object bindingComponent, View root, int localFieldCount,
                                TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setModel(JobsAdViewModel viewModel);
}
