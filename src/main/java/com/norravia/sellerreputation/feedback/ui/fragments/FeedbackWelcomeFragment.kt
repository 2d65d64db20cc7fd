/*
 * Fills the feedback welcome screen from viewModel data once the view exists. onViewCreated runs
 * three setup steps, then sets the title and the action button listener. When an ad image is
 * present, it is shown beside the seller picture, and margins shift the seller picture so the two
 * overlap. The description highlights the buyer name in a custom font, or falls back to text built
 * from the user name.
 */
package com.norravia.sellerreputation.feedback.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.norravia.common.extensions.viewBinding
import com.norravia.common.misc.sellerreputation.feedback.FeedbackDataSource
import com.norravia.sellerreputation.R
import com.norravia.sellerreputation.databinding.FragmentFeedbackWelcomeBinding
import com.norravia.sellerreputation.image.loadInto
import com.norravia.ui.common.CustomTypefaceSpan
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import org.koin.android.ext.android.inject

/**
 * Title, description and both images are filled in onViewCreated; the action button reports the
 * tap and opens the ratings help page through feedbackManager.
 */
internal class FeedbackWelcomeFragment : FeedbackBaseFragment(R.layout.fragment_feedback_welcome) {

    override fun getButtonId(): Int = R.id.feedbackWelcome

    private val feedbackManager: FeedbackDataSource by inject()

    private val binding by viewBinding(FragmentFeedbackWelcomeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSellerImage()
        loadAdImage()
        bindDescription()

        binding.titleView.text = getString(R.string.title, viewModel.userName)

        binding.actionButton.setOnClickListener {
            // The tap is reported only when a tracking callback is set, and the help page opens
            // only while the fragment has a context.
            trackingCallback?.invoke("help_rating_click", null)
            context?.let { feedbackManager.openHelpUrl(it) }
        }
    }

    private fun loadAdImage() {
        val adImage = viewModel.adDetails.imageUrl
        if (!adImage.isNullOrEmpty()) {
            binding.adImageView.visibility = View.VISIBLE

            // offset the seller profile picture to the left and top
            val profileView = binding.sellerProfileView
            // The cast assumes the parent uses margin layout params. Assigning the params back is
            // what applies the new margins.
            with(profileView.layoutParams as ViewGroup.MarginLayoutParams) {
                // A negative start margin pulls the view past its start edge; with profileMargin
                // of 8px this gives marginStart -8 and topMargin 8.
                marginStart = -resources.getDimensionPixelSize(R.dimen.profileMargin)
                topMargin = resources.getDimensionPixelSize(R.dimen.profileMargin)
                profileView.layoutParams = this
            }

            // This is a dimension resource id, not pixels; resizeDimen resolves it, giving a
            // square image of that size.
            val size = R.dimen.profileSize
            Picasso.get().load(adImage)
                .transform(RoundedCornersTransformation(resources.getDimensionPixelSize(R.dimen.cornerRadius), 0))
                .resizeDimen(size, size)
                .centerCrop()
                .into(binding.adImageView)
        }
    }

    private fun bindDescription() {
        val buyerName = viewModel.adDetails.buyerName
        if (buyerName != null) {
            val text = SpannableString(getString(R.string.descriptionWithSeller, buyerName))
            // The span covers the first occurrence of the name; for "Anna" found at index 10 it
            // spans 10 to 14.
            val start = text.indexOf(buyerName)
            context?.let {
                val span =
                    CustomTypefaceSpan(ResourcesCompat.getFont(it, R.font.highlight) ?: Typeface.DEFAULT)
                text.setSpan(span, start, start + buyerName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            binding.descriptionView.text = text
        } else {
            binding.descriptionView.text = getString(R.string.descriptionFallback, viewModel.userName)
        }
    }

    private fun setSellerImage() {
        val sellerImage = viewModel.sellerImageUrl
        // Both the flag and a non-empty URL are required; otherwise the view is left as the layout
        // defines it.
        if (viewModel.showSellerImage && !sellerImage.isNullOrEmpty()) {
            val request = Picasso.get().load(sellerImage)
            // transform adds to the same request object, so the circle crop applies even though
            // the call is not chained.
            request.transform(CropCircleTransformation())
            request.loadInto(binding.sellerProfileView) {
                // The padding change is deferred until the fragment's lifecycle is at least
                // STARTED.
                lifecycleScope.launchWhenStarted {
                    val p = resources.getDimensionPixelSize(R.dimen.padding)
                    it.setPadding(p, p, p, p)
                }
            }
        }
    }
}
