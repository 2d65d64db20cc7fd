/*
 * Shows offline payment instructions for one payment provider, chosen from the ProviderData passed
 * in through create. onViewCreated makes only the matching provider section visible and fills its
 * texts. It then sets the icon, background and submit button text from the optional status.
 * Optional values such as code, amount or entity are written into their sections whether or not
 * those sections are shown. The submit button and the back press both leave the screen: back, and
 * a null or unlisted status, start the my-ads screen in a fresh task, while other statuses finish
 * the activity or open a store page.
 */
package com.syletia.olx.monetization.presentation.confirmation

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.intents.IntentFactory
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.instrumentation.Instrumented
import com.norravia.common.extensions.viewBinding
import com.norravia.common.util.StoreNavigator
import com.syletia.olx.monetization.DrawableIds
import com.syletia.olx.monetization.LayoutIds
import com.syletia.olx.monetization.MonetizationStrings
import com.syletia.olx.monetization.databinding.ConfirmationOfflineFragmentBinding
import com.syletia.olx.monetization.domain.model.Provider
import com.syletia.olx.monetization.domain.model.ProviderData
import com.syletia.olx.monetization.domain.model.ProviderStatus

@Instrumented
class ConfirmationOfflineFragment : Fragment(
    LayoutIds.confirmationOfflineFragment
), TraceFieldInterface {

    companion object {

        /**
         * The "providerData" key must match the one read in onViewCreated, and ProviderData must
         * be a type that bundleOf can store.
         */
        fun create(providerData: ProviderData) = ConfirmationOfflineFragment().apply {
            arguments = bundleOf("providerData" to providerData)
        }
    }

    private val binding by viewBinding(
        ConfirmationOfflineFragmentBinding::bind
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as lifecycle owner ties the callback to it, so back runs
        // openMainAndFinish instead of the default behaviour only while this fragment is alive.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            openMainAndFinish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment was not built through create: requireArguments fails on null
        // arguments and the cast fails on a missing value.
        val providerData = requireArguments().get("providerData") as ProviderData

        // Each branch reveals exactly one provider section, and the others keep their layout
        // visibility. A provider with no branch here crashes the screen.
        when (providerData.provider) {
            Provider.QIWI -> binding.qiwiOffline.root.visibility = View.VISIBLE

            Provider.EASYPAY -> {
                binding.easypayOffline.root.visibility = View.VISIBLE
                val goToMyWallet = {
                    startActivity(IntentFactory.walletIntent(requireContext()))
                }
                with(binding.easypayOffline.easypayOfflineMessage) {
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan below.
                    movementMethod = LinkMovementMethod.getInstance()

                    val builder = SpannableStringBuilder()
                    val start = getString(MonetizationStrings.easypayOfflineMessageStart)
                    builder.append(start)

                    // Only the link text is bold and clickable
                    val boldStart = builder.length
                    val actionSpan = ActionSpan {
                        goToMyWallet()
                    }
                    val styleSpan = StyleSpan(Typeface.BOLD)
                    builder.append(getString(MonetizationStrings.easypayOfflineMessageLink))
                    // Both spans cover boldStart up to the current end. For example, a
                    // 30-character start text and a 10-character link give a range of 30 to 40.
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the
                    // spans.
                    builder.setSpan(actionSpan, boldStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(styleSpan, boldStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // SpannedString gives the view an immutable snapshot, so later edits to
                    // builder would not reach it.
                    text = SpannedString(builder)

                }
            }

            Provider.MULTIBANCO -> {
                binding.multibancoOffline.root.visibility = View.VISIBLE
                binding.multibancoOffline.multibancoDescription.text = getString(
                    MonetizationStrings.multibancoDescription,
                    providerData.transactionId
                )
            }

            Provider.MB_WAY -> {
                binding.mbWayOffline.root.visibility = View.VISIBLE
                binding.mbWayOffline.mbWayTitle.text = providerData.title
                binding.mbWayOffline.mbWayDescription.text = providerData.body
            }

            Provider.PAYSHOP -> {
                binding.payshopOffline.root.visibility = View.VISIBLE
                binding.payshopOffline.payshopDescription.text =
                    getString(
                        MonetizationStrings.payshopDescription,
                        providerData.transactionId
                    )
            }
            // PAYNET is the only branch that also shows the shared footer under the sections.
            Provider.PAYNET -> {
                binding.paynetOffline.root.visibility = View.VISIBLE
                binding.payOfflineFooter.setText(
                    MonetizationStrings.payOfflineFooter
                )
                binding.payOfflineFooter.visibility = View.VISIBLE
            }
            else -> throw IllegalStateException("Unknown provider")
        }

        // With a null status, the icon, background and button text keep the layout's own values.
        // Only NO_MBWAY changes the icon and background, while OK and GENERAL_ERROR change only
        // the button text.
        providerData.status?.let { status ->
            binding.image.setImageResource(
                when (status) {
                    ProviderStatus.NO_MBWAY -> DrawableIds.statusPendingIcon
                    else -> DrawableIds.statusDefaultIcon
                }
            )
            view.setBackgroundResource(
                when (status) {
                    ProviderStatus.NO_MBWAY -> DrawableIds.statusPendingBackground
                    else -> DrawableIds.statusDefaultBackground
                }
            )
            binding.submitButton.setText(
                when (status) {
                    ProviderStatus.NO_MBWAY -> MonetizationStrings.pendingButton
                    ProviderStatus.OK -> MonetizationStrings.paidButton
                    ProviderStatus.GENERAL_ERROR -> MonetizationStrings.expiredButton
                    else -> MonetizationStrings.defaultButton
                }
            )
        }
        // The code is written to both the easypay and qiwi sections whatever the provider; only
        // the visible section shows it.
        providerData.code?.let {
            binding.easypayOffline.payOfflineCode.text = it
            binding.qiwiOffline.payOfflineCode.text = it
        }
        providerData.amount?.let { binding.easypayOffline.payOfflineAmount.text = it }

        providerData.entity?.let { binding.multibancoOffline.payOfflineEntity.text = it }
        providerData.reference?.let { binding.multibancoOffline.payOfflineReference.text = it }

        providerData.payLimit?.let { binding.payshopOffline.payOfflineLimit.text = it }

        // A null status takes the else branch. NO_MBWAY opens the store page for the MB WAY app
        // whatever the provider is.
        binding.submitButton.setOnClickListener { view ->
            when (providerData.status) {
                ProviderStatus.NO_MBWAY -> {
                    openMbWayApp(view.context)
                }
                // These statuses close only the hosting activity and leave the rest of the task as
                // it is.
                ProviderStatus.OK, ProviderStatus.GENERAL_ERROR -> {
                    requireActivity().finish()
                }
                else -> openMainAndFinish()
            }
        }
    }

    private fun openMainAndFinish() {
        IntentFactory.myAdsIntent(requireContext()).run {
            // CLEAR_TASK together with NEW_TASK empties the task, so the my-ads screen becomes its
            // root. Finishing afterwards also closes the hosting activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        }
        requireActivity().finish()
    }

    private fun openMbWayApp(context: Context) {
        StoreNavigator.openAppPage(context, "pt.sibs.android.mbway")
    }

    override fun _nr_setTrace(trace: Trace) {
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Wraps a lambda as a ClickableSpan. onClick ignores the tapped view and just runs the action,
     * which here opens the wallet screen.
     */
    class ActionSpan(private val action: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }
    }
}
