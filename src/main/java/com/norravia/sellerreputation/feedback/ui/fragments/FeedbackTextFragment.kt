/*
 * Collects free-text feedback capped at 140 characters. Each edit stores the trimmed text in the
 * view model, with blank text stored as null, then refreshes the counter and asks the view model
 * whether the next button may be enabled. A rating observer sets the footer, description and hint,
 * restyles the field and recounts. A global layout listener scrolls to the bottom while the
 * keyboard seems open; it is added in onViewCreated and removed in onDestroyView.
 */
package com.norravia.sellerreputation.feedback.ui.fragments

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.lifecycle.Observer
import com.norravia.common.extensions.viewBinding
import com.norravia.sellerreputation.AppStrings
import com.norravia.sellerreputation.DimenRes
import com.norravia.sellerreputation.DrawableRes
import com.norravia.sellerreputation.FragmentLayouts
import com.norravia.sellerreputation.LayoutIds
import com.norravia.sellerreputation.databinding.FragmentFeedbackTextBinding
import com.norravia.sellerreputation.feedback.FeedbackRating
import pl.norravia.android.util.ViewUtils

internal class FeedbackTextFragment : FeedbackBaseFragment(FragmentLayouts.fragment_feedback_text) {

    override fun getButtonId(): Int = LayoutIds.nextButton

    private val binding by viewBinding(FragmentFeedbackTextBinding::bind)

    /**
     * Treats the keyboard as open when the window's visible frame ends more than 15% above the
     * root view's bottom. For example, with a root height of 2000 and a visible bottom of 1400,
     * the difference of 600 exceeds 300, so the scroll view jumps to its end.
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout callbacks can still arrive when no view exists; they are ignored.
            val view = view ?: return
            val r = Rect()
            view.getWindowVisibleDisplayFrame(r)
            val screenHeight = view.rootView.height
            val heightDiff = screenHeight - r.bottom
            val visible = heightDiff > screenHeight * 0.15 // keyboard is likely open
            if (visible) binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    override fun onClearSelection(): Boolean {
        ViewUtils.hideKeyboardFromView(binding.textInputField)
        binding.scrollView.scrollTo(0, 0)
        binding.textInputField.clearFocus()
        // Clearing the text also fires onTextChanged, which sets the stored feedback to null and
        // resets the counter to 0.
        binding.textInputField.setText(null)
        return true
    }

    override fun canProceed(): Boolean {
        ViewUtils.hideKeyboardFromView(binding.textInputField)
        binding.textInputField.clearFocus()
        trackingCallback?.invoke("write_feedback_click", mapOf(
            "feedback" to viewModel.feedbackTextLiveData.value
        ))
        // Always true; it only hides the keyboard and reports the current stored text.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTextInput()
        observeRating()
        view.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun observeRating() {
        viewModel.selectedRating.observe(viewLifecycleOwner, Observer { rating ->
            applyRatingStyle(rating)
        })
    }

    private fun setupTextInput() {
        binding.textInputField.filters = arrayOf(InputFilter.LengthFilter(140))
        binding.textInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // not used
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the stored value is trimmed: "  fine " becomes "fine", and "   " becomes
                // null.
                viewModel.feedbackTextLiveData.value = text?.toString()?.trim()?.let { if (it.isEmpty()) null else it }
                // The counter and validity check get the untrimmed text, so "  fine " counts as 7.
                updateCharCount(text.toString())
            }

            override fun afterTextChanged(text: Editable?) {
                // not used
            }
        })
    }

    private fun updateCharCount(text: String?) {
        val count = text?.length ?: 0
        binding.textInputCharCount.text = getString(AppStrings.text_input_char_count, count, 140)
        binding.nextButton.isEnabled = viewModel.isFeedbackTextValid(text)
    }

    private fun applyRatingStyle(rating: FeedbackRating?) {
        // A null rating skips only the texts; the background, padding and recount below still run.
        // Only Bad shows the description and a hint.
        rating?.run {
            when (rating) {
                FeedbackRating.Bad -> {
                    binding.footerText.setText(AppStrings.text_bad_footer)
                    binding.descView.setText(AppStrings.text_bad_desc)
                    binding.textInputField.setHint(AppStrings.text_bad_hint)
                    binding.descView.isVisible = true
                }
                FeedbackRating.Good -> {
                    binding.footerText.setText(AppStrings.text_good_footer)
                    binding.textInputField.hint = null
                    binding.descView.isVisible = false
                }
                FeedbackRating.Great -> {
                    binding.footerText.setText(AppStrings.text_great_footer)
                    binding.textInputField.hint = null
                    binding.descView.isVisible = false
                }
            }
        }
        context?.let {
            binding.textInputField.background = ContextCompat.getDrawable(it, DrawableRes.text_input_background)
            binding.textInputField.setPadding(
                resources.getDimensionPixelSize(DimenRes.text_input_padding)
            )
        }
        // Recounting here keeps the counter and button state in step with the text already in the
        // field when the rating changes.
        updateCharCount(binding.textInputField.text.toString())
    }

    companion object

}
