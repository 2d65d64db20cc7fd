/*
 * Shows a read-only summary of the delivery wizard. refreshSummary builds a DeliverySummaryModel
 * from the wizard model and binds it to the view holder. The summary is built in createContentView
 * when the page is already visible, and again in setUserVisibleHint each time the page becomes
 * visible. saveFormData stores nothing.
 */
package pl.velvolin.delivery.fragment.address2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.activities.wizard.BaseFragment;
import pl.velvolin.delivery.fragment.DeliverySummaryViewHolder;
import pl.velvolin.delivery.model.DeliverySummaryModel;

/**
 * Delivery summary fragment.
 */
public class DeliverySummaryFragment extends DeliveryFragmentBase {

    /**
     * Null until createContentView runs; setUserVisibleHint checks it before refreshing.
     */
    private DeliverySummaryViewHolder summaryHolder;

    public static DeliverySummaryFragment newInstance(String pageId) {
        return BaseFragment.createInstance(DeliverySummaryFragment.class, pageId);
    }

    private void refreshSummary() {
        // Rebuilt from the current wizard data on each call, so edits made on earlier pages show
        // up.
        final DeliverySummaryModel model = DeliverySummaryModel.create(getLifecycleActivity(), getModel());
        summaryHolder.bind(model);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_delivery_summary, container, false);
        summaryHolder = new DeliverySummaryViewHolder(contentView);
        if (getUserVisibleHint()) {
            refreshSummary();
        }

        return contentView;
    }

    @Override
    public void saveFormData(Bundle outState) {
    }

    @Override
    public boolean validateForm() {
        return false;
    }

    /**
     * The summary is rebuilt every time the page becomes visible, not just once. If the view is
     * not created yet, the summary is built when createContentView runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && summaryHolder != null) {
            refreshSummary();
        }
    }
}
