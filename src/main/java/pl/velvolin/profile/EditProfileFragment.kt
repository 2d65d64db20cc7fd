/*
 * Shows and edits the signed-in user's profile name and "show my photo" setting. A first load runs
 * through loader 37 and `loadCallback`, which fills the name field and the switch and then unlocks
 * editing. Saving sends the trimmed name and the switch state through loader 38 and
 * `saveCallback`, which passes the updated profile to the host's `ProfileCallback`.
 * `profileDownloaded` is kept in the saved state, so a recreated view whose profile had already
 * arrived skips the network load. A completed account merge comes back through `onActivityResult`
 * and triggers a fresh load.
 */
package pl.velvolin.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.loader.app.LoaderManager
import com.norravia.common.extensions.viewBinding
import com.norravia.common.text.SimpleTextWatcher
import com.norravia.common.util.PhotoLoader
import com.norravia.common.util.Tracker
import com.sirmamobile.prodavalnik.R
import app.loader.api.ApiLoaderCallbacks
import app.loader.api.ApiLoaderProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.util.ViewUtils2
import pl.norravia.base.fragment.BaseFragment
import pl.norravia.cee.databinding.FragmentEditProfileBinding
import pl.velvolin.config.AppConfig
import pl.velvolin.data.account.SocialAccountType
import pl.velvolin.data.net.responses.openapi.SimpleUserProfileModel
import pl.velvolin.data.openapi.SimpleUserProfile
import pl.velvolin.helpers.ErrorMessages
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.loaders.myolx.verification.UserProfileLoader
import pl.velvolin.logic.loaders.myolx.verification.UserProfileUpdateLoader
import pl.velvolin.routing.Routing

class EditProfileFragment : BaseFragment(), KoinComponent {

    companion object

    private val appConfig: AppConfig by inject()
    private val analytics: Tracker by inject()
    private val binding by viewBinding(FragmentEditProfileBinding::bind)
    /**
     * Set in `onAttach` only when the host activity implements `ProfileCallback`; otherwise it
     * stays null, and every notification is skipped through a safe call.
     */
    private var listener: ProfileCallback? = null
    /**
     * Becomes true only when the load returns non-null profile data. It is stored under
     * "profile_downloaded" so that `onViewCreated` can decide whether to reload.
     */
    private var profileDownloaded = false

    interface ProfileCallback {
        fun onAccountLinked()
        fun onProfileUpdated(userProfile: SimpleUserProfile)
    }

    override fun trackScreenView() =
            analytics.trackPage("my_olx_settings_edit_profile")

    /**
     * Acts only on `RESULT_OK` for request code 1548, the code passed when the merge screen is
     * opened. It hides the merge button, shows the photo row and reloads the profile, because
     * linking an account can change it. Then it tells the host.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1548 is the request code used when opening the account merge screen
        if (requestCode == 1548 && resultCode == Activity.RESULT_OK) {
            ViewUtils2.hideView(binding.mergeProfileWithFacebook)
            binding.showMyPhotoContainer.visibility = View.VISIBLE
            binding.showMyPhotoDivider.visibility = View.VISIBLE
            startLoadProfile()
            listener?.onAccountLinked()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The `as?` cast yields null instead of throwing when the activity does not implement the
        // callback.
        listener = (activity as? ProfileCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("profile_downloaded", profileDownloaded)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.mergeProfileWithFacebook.setOnClickListener {
            analytics.trackEventWithLocation("fb_merge_account_click")
            Routing.openMergeProfileForResult(this, 1548)
        }
        // A null type means no social account is linked, and in that case the photo row and its
        // divider are hidden.
        val socialAccountType: SocialAccountType? = UserNameManager.getSocialAccountType()
        binding.showMyPhotoContainer.visibility = if (socialAccountType != null) View.VISIBLE else View.GONE
        binding.showMyPhotoDivider.visibility = if (socialAccountType != null) View.VISIBLE else View.GONE
        context?.let {
            // The merge button appears only when no social account is linked and the config has a
            // Facebook app id. With no context, the button keeps its layout visibility.
            val noLinkedAccounts = socialAccountType == null && appConfig.hasFacebookAppId(it)
            binding.mergeProfileWithFacebook.visibility = if (noLinkedAccounts) View.VISIBLE else View.GONE
        }

        // The e-mail is shown until the load completes, and the load replaces it with the profile
        // name when one exists.
        binding.userNameInput.setText(UserNameManager.getUserEmail())
        binding.userNameInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChange(s: String?) {
                // Save is enabled only for text that is not blank, and null counts as blank. For
                // example, "   " disables it.
                binding.saveButton.isEnabled = !(s?.isBlank() ?: true)
            }
        })
        binding.userNameInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) analytics.trackEventWithLocation("my_olx_settings_edit_profile_name")
        }

        // A fresh creation always loads. A restored one reloads only if the earlier load never
        // succeeded; otherwise it shows the photo and unlocks editing without a network call.
        if (savedInstanceState == null) {
            startLoadProfile()
        } else {
            profileDownloaded = savedInstanceState.getBoolean("profile_downloaded", false)
            if (profileDownloaded) {
                showUserPhoto()
                enableEditing()
            } else {
                startLoadProfile()
            }
        }
    }

    /**
     * Shows the spinner and starts loader 37 with the user-id bundle. The result arrives in
     * `loadCallback` through `ApiLoaderCallbacks`.
     */
    private fun startLoadProfile() {
        binding.loadingCircle.root.visibility = View.VISIBLE
        ApiLoaderCallbacks(LoaderManager.getInstance(this), createLoadLoader(), loadCallback)
                .also { LoaderManager.getInstance(this).initLoader(37, buildUserIdBundle(), it) }
    }

    private fun createLoadLoader() = object : ApiLoaderProvider<SimpleUserProfileModel> {
        override fun createLoader(args: Bundle?): UserProfileLoader {
            // Missing arguments or a missing id become an empty string.
            val userId = args?.getString("user_id") ?: ""
            // `context!!` throws if the fragment is detached when the loader is created.
            return UserProfileLoader(context!!, userId)
        }
    }

    /**
     * Both failure callbacks, and a success whose data is null, end in the connection-error toast
     * with the spinner hidden.
     */
    private val loadCallback = object : ApiLoaderCallbacks.Callback<SimpleUserProfileModel> {
        override fun onDataInvalid() {
            showConnectionError()
        }

        override fun onSuccess(data: SimpleUserProfileModel) {
            data.data?.let { profile ->
                profileDownloaded = true
                binding.userNameInput.setText(profile.name ?: UserNameManager.getUserEmail())
                // Moves the cursor to the end of the new text; a null text counts as length 0.
                binding.userNameInput.setSelection(binding.userNameInput.text?.length ?: 0)
                binding.showMyPhotoSwitch.isChecked = profile.showPhoto
                // The placeholder icon is set first, and `showUserPhoto` replaces it only when
                // `showPhoto` is true.
                binding.userPhoto.setImageResource(R.drawable.olx_ic_user_profile)
                if (profile.showPhoto) {
                    showUserPhoto()
                }
                enableEditing()
                binding.loadingCircle.root.visibility = View.GONE

            } ?: showConnectionError()
        }

        override fun onInvalid(data: SimpleUserProfileModel) {
            showConnectionError()
        }
    }

    /**
     * Runs only once the profile is known, either after load success or after a restore. It
     * unlocks the field and the switch, lets a tap anywhere on the photo row toggle the switch,
     * and wires up Save.
     */
    private fun enableEditing() {
        binding.userNameInput.isEnabled = true
        binding.showMyPhotoSwitch.isEnabled = true
        binding.showMyPhotoContainer.setOnClickListener { binding.showMyPhotoSwitch.isChecked = !binding.showMyPhotoSwitch.isChecked }
        binding.saveButton.setOnClickListener(saveClickListener)
        binding.saveButton.isEnabled = true
    }

    private val saveClickListener = View.OnClickListener {
        analytics.trackEventWithLocation("my_olx_settings_edit_profile_save")
        ViewUtils.hideKeyboardFromView(binding.userNameInput)
        // The predicate `it <= ' '` strips spaces and control characters from both ends; for
        // example, "  Ann\t" becomes "Ann".
        val userName = binding.userNameInput.text.toString().trim { it <= ' ' }
        val showPhoto = binding.showMyPhotoSwitch.isChecked
        saveProfile(userName, showPhoto)
    }

    /**
     * Builds on the user-id bundle, adding the name and the photo flag, and starts loader 38 with
     * `saveCallback`.
     */
    private fun saveProfile(userName: String, showPhoto: Boolean) {
        binding.loadingCircle.root.visibility = View.VISIBLE
        ApiLoaderCallbacks(LoaderManager.getInstance(this), createSaveLoader(), saveCallback)
                .also {
                    val arguments = buildUserIdBundle()
                    arguments.putString("user_name", userName)
                    arguments.putBoolean("show_photo", showPhoto)
                    LoaderManager.getInstance(this).initLoader(38, arguments, it)
                }
    }

    private fun createSaveLoader() = object : ApiLoaderProvider<SimpleUserProfileModel> {
        override fun createLoader(args: Bundle?): UserProfileUpdateLoader {
            val userId = args?.getString("user_id") ?: ""
            val userName = args?.getString("user_name") ?: ""
            // Falls back to false when the arguments are null or the key is absent.
            val showPhoto = args?.getBoolean("show_photo") ?: false
            return UserProfileUpdateLoader(context!!, userId, userName, showPhoto)
        }
    }

    private val saveCallback = object : ApiLoaderCallbacks.Callback<SimpleUserProfileModel> {
        override fun onDataInvalid() {
            showConnectionError()
        }

        override fun onSuccess(data: SimpleUserProfileModel) {
            data.data?.let { profile ->
                listener?.onProfileUpdated(profile)
                binding.loadingCircle.root.visibility = View.GONE
                ToastUtils.makeShortToast(context, R.string.changes_saved)
            } ?: showConnectionError()
        }

        override fun onInvalid(data: SimpleUserProfileModel) {
            // When the error carries validation entries, only those whose field is "name" are
            // shown, as an error on the name input, and the rest are ignored. Without validation
            // entries, the exception goes to `ErrorMessages.showError`. A null error falls through
            // to the connection error.
            data.error?.let { error ->
                if (error.validation?.isNotEmpty() == true) {
                    for (validationError in error.validation!!) {
                        if ("name" == validationError.field) {
                            binding.userNameInput.error = validationError.title
                        }
                    }
                } else context?.let { ctx ->
                    ErrorMessages.showError(ctx, error.exception)
                }
                binding.loadingCircle.root.visibility = View.GONE
            } ?: showConnectionError()
        }
    }

    /**
     * Both loaders read "user_id" from this bundle, and its value comes from
     * `UserNameManager.getNumericUserId`.
     */
    private fun buildUserIdBundle(): Bundle {
        return Bundle().apply {
            putString("user_id", UserNameManager.getNumericUserId())
        }
    }

    /**
     * This is the shared failure path: it shows a toast and hides the spinner, leaving the form
     * state unchanged.
     */
    private fun showConnectionError() {
        ToastUtils.makeShortToast(context, R.string.connection_error)
        binding.loadingCircle.root.visibility = View.GONE
    }

    private fun showUserPhoto() {
        // With no photo URL nothing happens and the placeholder remains; otherwise the loaded
        // bitmap is wrapped in a circular drawable.
        UserNameManager.getUserPhotoUrl()?.let {
            PhotoLoader.getInstance().load(it)
                    .into(binding.userPhoto) { src, resource ->
                        val circularDrawable = RoundedBitmapDrawableFactory.create(src.context.resources, resource)
                        circularDrawable.isCircular = true
                        src.setImageDrawable(circularDrawable)
                    }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
