/*
 * Wires the contact-details layout binding to the activity. It sets the view model, makes the
 * next-step action go back, and binds both header texts to the view model's step.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

import androidx.lifecycle.map
import pl.norravia.cee.databinding.DeliveryContactDetailsBinding

internal class ContactDetailsBindingConfigurer(private val activity: ContactDetailsActivity) : (DeliveryContactDetailsBinding) -> Unit {

    override fun invoke(binding: DeliveryContactDetailsBinding) {
        binding.setViewModel(activity.viewModel)
        binding.setOnNextStep {
            activity.onBackPressed()
        }
        // map derives LiveData that looks up the string resource again whenever step changes. The
        // headers therefore follow the current step without manual updates.
        binding.setSecondaryText(
            activity.viewModel.step.map { step ->
                activity.getString(activity.stepTitleRes(step))
            }
        )
        binding.setPrimaryText(
            activity.viewModel.step.map { step ->
                activity.getString(activity.stepSubtitleRes(step))
            }
        )
    }
}
