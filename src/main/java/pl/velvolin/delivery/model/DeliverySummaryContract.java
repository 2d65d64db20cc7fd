package pl.velvolin.delivery.model;

import pl.velvolin.activities.wizard2.PageModelProvider;

/**
 * Delivery summary contract.
 */
public interface DeliverySummaryContract extends PageModelProvider<DeliveryWizard> {
}
