/*
 * Bottom sheet that shows a discount banner: its percentage, its description and, while it has not
 * expired, a days/hours/minutes countdown. newInstance puts the banner and a from-my-ads flag in
 * the arguments, onCreate reads them back, and onViewCreated fills the views from them. The sheet
 * opens fully expanded, and its button to the active ads list is hidden when the sheet was opened
 * from there.
 */
package pl.velvolin.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.helpers.DateUtils
import pl.velvolin.settings.models.ExtendedProfile

class DiscountBannerDialogFragment : BottomSheetDialogFragment() {

    companion object {

        private object Argument {
            const val DISCOUNT_BANNER = "discount_banner"
            const val FROM_MY_ADS = "from_my_ads"
        }

        /**
         * The banner goes in as a Parcelable, so it is rebuilt from the arguments when the
         * fragment is recreated.
         */
        fun newInstance(
            banner: ExtendedProfile.DiscountBanner,
            fromMyAds: Boolean = false,
        ): DiscountBannerDialogFragment {
            return DiscountBannerDialogFragment().apply {
                arguments =
                    bundleOf(
                        Argument.DISCOUNT_BANNER to banner,
                        Argument.FROM_MY_ADS to fromMyAds,
                    )
            }
        }
    }

    private lateinit var discountBanner: ExtendedProfile.DiscountBanner
    private var fromMyAds: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments and a missing banner both fail the same way
        discountBanner = arguments?.getParcelable<ExtendedProfile.DiscountBanner>(Argument.DISCOUNT_BANNER)
            ?: throw IllegalArgumentException("Banner cannot be null!")
        // Defaults to false when the flag or the arguments are missing, which keeps the my-ads
        // button visible.
        fromMyAds = arguments?.getBoolean(Argument.FROM_MY_ADS, false) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // Only a BottomSheetDialog is given the listener, because ExpandOnShowListener casts
            // to that type.
            dialog.setOnShowListener(ExpandOnShowListener(dialog))
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_discount, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.percent).run {
            text = context.getString(R.string.discount, discountBanner.percentage)
        }
        view.findViewById<TextView>(R.id.description).run {
            text = "${discountBanner.description}\n${context.getString(R.string.active_for)}"
        }

        // expiryTime is in epoch seconds, so the current time is converted from milliseconds. With
        // expiryTime 1_000_090 and now 1_000_000_000 ms, 1_000_090 − 1_000_000 = 90 seconds
        // remain.
        val timeLeftSeconds = discountBanner.expiryTime - (System.currentTimeMillis() / 1000L)
        // At zero or below the banner has expired, and the countdown views keep their layout
        // defaults.
        if (timeLeftSeconds > 0) {
            // The result is read by index: entries 0, 1 and 2 go to the day, hour and minute views
            // as value and label, so it must hold at least three entries.
            val units = DateUtils.splitDuration(view.findViewById<TextView>(R.id.days).context, timeLeftSeconds)
            units[0].let { (value, label) ->
                view.findViewById<TextView>(R.id.daysValue).text = value.toString()
                view.findViewById<TextView>(R.id.days).text = label
            }
            units[1].let { (value, label) ->
                view.findViewById<TextView>(R.id.hoursValue).text = value.toString()
                view.findViewById<TextView>(R.id.hours).text = label
            }
            units[2].let { (value, label) ->
                view.findViewById<TextView>(R.id.minutesValue).text = value.toString()
                view.findViewById<TextView>(R.id.minutes).text = label
            }
        }

        view.findViewById<Button>(R.id.goToMyAdsButton).run {
            setOnClickListener(OpenMyAdsClickListener)
            // The button leads to the active ads list, so it is hidden when the sheet was opened
            // from my ads.
            ViewUtils2.setVisible(this, !fromMyAds)
        }

        view.findViewById<Button>(R.id.closeButton).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
