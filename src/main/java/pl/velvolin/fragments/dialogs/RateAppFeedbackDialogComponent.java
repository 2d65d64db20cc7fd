/*
 * Injection method that BaseRateAppFeedbackDialogFragment.inject() calls for
 * RateAppFeedbackDialogFragment.
 */
package pl.velvolin.fragments.dialogs;

public interface RateAppFeedbackDialogComponent {

    void injectRateAppFeedbackDialog(RateAppFeedbackDialogFragment dialogFragment);
}
