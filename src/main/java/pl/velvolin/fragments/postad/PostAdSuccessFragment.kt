/*
 * Builder puts the posting result and the personal post data into the fragment's arguments. When
 * the view is created, the posting result picks the title text. Only on first creation is it
 * tracked as a confirmation page view, together with the isSafedeal flag from Koin and the posting
 * id from the tracking view model shared with the activity.
 */
package pl.velvolin.fragments.postad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named
import pl.velvolin.activities.PostAdTrackingViewModel
import pl.velvolin.data.PostingResult
import pl.velvolin.tracker2.pageview.posting.PostedConfirmationPageview

/**
 * Shown once the ad is posted or edited: says so, and leads back to the home screen.
 */
class PostAdSuccessFragment : Fragment() {

    /**
     * Resolved lazily from the Boolean binding named isSafedeal, so it is first read when the page
     * view is tracked.
     */
    private val isSafedeal: Boolean by inject(named("isSafedeal"))

    private val postAdTrackingViewModel: PostAdTrackingViewModel by sharedViewModel()

    /**
     * Read from the arguments on each access; it throws when the fragment was built without
     * Builder, because requireArguments or the !! fails.
     */
    private val postingResult: PostingResult
        get() = requireArguments().getParcelable(KEY_POSTING_RESULT)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_postad_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(
            if (postingResult.isEdit) R.string.post_ad_success_edited else R.string.post_ad_success_posted
        )
        view.findViewById<View>(R.id.postAdBtn).setOnClickListener(SuccessClickListener)
        // The confirmation is tracked once, not again after recreation.
        if (savedInstanceState == null) {
            PostedConfirmationPageview(postingResult, isSafedeal)
                .withPostingId(postAdTrackingViewModel.postingId)
                .track(context)
        }
    }

    class Builder(private val postingResult: PostingResult, private val personalPostData: Map<String, String>) {
        fun build() = PostAdSuccessFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_POSTING_RESULT, this@Builder.postingResult)
                // The map is copied into a HashMap, because a HashMap can be stored in the Bundle
                // as Serializable.
                putSerializable(KEY_PERSONAL_DATA, HashMap(personalPostData))
            }
        }
    }

    companion object {
        private const val KEY_POSTING_RESULT = "postingResult"
        private const val KEY_PERSONAL_DATA = "personalPostData"
    }
}
