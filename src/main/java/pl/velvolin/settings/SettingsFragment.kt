/*
 * Builds the account settings list from a fixed menu, first without the server's options and again
 * once they arrive, and sends each row click to its screen. onViewCreated shows the menu at once,
 * then observes the view model's definitions and asks it to fetch them. A success rebuilds the
 * rows; an error keeps the rows already shown and only shows a toast. The fragment implements the
 * logout confirmation's listener, and only after that confirmation does the actual logout dialog
 * start.
 */
package pl.velvolin.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.BuildConfig
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.android.util.ToastUtils
import pl.velvolin.app.devsettings.activity.DevSettingsActivity
import pl.velvolin.app.settings.activity.AttachCvActivity
import pl.velvolin.app.settings.notifications.NotificationsCenterActivity
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.extensions.observe
import pl.velvolin.fragments.dialogs.progress.LogOutDialogFragment
import pl.velvolin.routing.Routing
import pl.velvolin.settings.SettingsAdapter.MenuItem
import pl.velvolin.settings.darkmode.DarkModeSettingsActivity
import pl.velvolin.settings.models.SettingsDefinition
import pl.velvolin.settings.profile.cognito.mail.ChangeMailActivity
import pl.velvolin.settings.profile.cognito.password.ChangePasswordActivity
import pl.velvolin.settings.profile.delete.DeleteAccountActivity
import pl.velvolin.settings.profile.logout.LogoutConfirmDialogFragment
import pl.velvolin.settings.profile.personal.PersonalProfileActivity
import pl.velvolin.settings.profile.phone.ChangePhoneNumberActivity
import pl.velvolin.tracker2.account.LogoutEvent

/**
 * The account settings menu. The notifications row is shown once the account's options say it
 * can be reached by e-mail or push; the developer settings only in debug builds. Logging out asks
 * first, then ends the session and closes the settings.
 */
class SettingsFragment : Fragment(), LogoutConfirmDialogFragment.LogoutConfirmListener {

    /**
     * Supplied by Koin and tied to this fragment, so it lives on while the view is destroyed and
     * recreated.
     */
    private val viewModel: SettingsViewModel by viewModel()
    /**
     * Created once per fragment and handed to each new RecyclerView in onCreateView, so its rows
     * survive a recreated view.
     */
    private val adapter = SettingsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a RecyclerView; the cast throws otherwise.
        val list = inflater.inflate(R.layout.recycler_view, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(inflater.context)
        // Set before the adapter is attached, so every row click reaches onItemClicked.
        adapter.itemClickListener = ::onItemClicked
        list.adapter = adapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no definition yet, the notifications row stays hidden until the options come back.
        adapter.setItems(menuItems(null))
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and a new view
        // subscribes again.
        viewLifecycleOwner.observe(viewModel.definitions, ::onDefinitionsChanged)
        viewModel.fetchDefinitions()
    }

    private fun onDefinitionsChanged(state: DataState<SettingsDefinition>) {
        // Only Data states change the screen; any other DataState is ignored.
        if (state is DataState.Data) {
            when (val result = state.result) {
                is Result.Success -> adapter.setItems(menuItems(result.data))
                is Result.Error -> ToastUtils.makeShortToast(context, R.string.error_default)
            }
        }
    }

    /**
     * The order here is the order of the rows, and listOfNotNull drops each takeIf that gave null.
     * Example: emailEnabled false and pushEnabled true keeps NOTIFICATIONS; both false, or no
     * definition yet, leaves it out.
     */
    private fun menuItems(definition: SettingsDefinition?): List<MenuItem> = listOfNotNull(
        MenuItem.EDIT_PROFILE,
        MenuItem.CONTACT_DATA,
        MenuItem.PASSWORD,
        MenuItem.PHONE,
        MenuItem.EMAIL,
        MenuItem.NOTIFICATIONS.takeIf { definition != null && (definition.emailEnabled || definition.pushEnabled) },
        MenuItem.CV,
        MenuItem.DARK_MODE,
        MenuItem.DELETE_ACCOUNT,
        MenuItem.DEV_SETTINGS.takeIf { BuildConfig.DEBUG },
        MenuItem.LOGOUT,
    )

    /**
     * The when is exhaustive over MenuItem, so a new item needs a branch here. Some screens start
     * from the passed context; others need requireActivity(), which throws if the fragment is no
     * longer attached.
     */
    private fun onItemClicked(context: Context, item: MenuItem) {
        when (item) {
            MenuItem.EDIT_PROFILE -> Routing.openEditProfileForResult(this, REQUEST_EDIT_PROFILE)
            MenuItem.CONTACT_DATA -> PersonalProfileActivity.start(context)
            MenuItem.PASSWORD -> ChangePasswordActivity.start(requireActivity())
            MenuItem.PHONE -> ChangePhoneNumberActivity.start(context)
            MenuItem.EMAIL -> ChangeMailActivity.start(requireActivity())
            MenuItem.NOTIFICATIONS -> NotificationsCenterActivity.start(requireActivity())
            MenuItem.CV -> AttachCvActivity.start(context)
            MenuItem.DARK_MODE -> DarkModeSettingsActivity.launch(context)
            MenuItem.DELETE_ACCOUNT -> DeleteAccountActivity.start(context)
            MenuItem.DEV_SETTINGS -> DevSettingsActivity.start(context)
            // This only asks. The logout itself runs in onLogoutConfirmed once the user agrees,
            // and the dialog lives in childFragmentManager under its tag.
            MenuItem.LOGOUT -> LogoutConfirmDialogFragment.createInstance().show(childFragmentManager, LOGOUT_CONFIRM_TAG)
            // Not offered by menuItems: no screen of the app handles it.
            MenuItem.INVOICE -> Unit
        }
    }

    /**
     * The logout event is tracked before the logout dialog starts.
     */
    override fun onLogoutConfirmed() {
        LogoutEvent().track(requireContext())
        LogOutDialogFragment.newInstance(R.string.logging_out, R.string.error_no_internet).apply {
            // Only a successful logout closes the host activity. If the fragment is detached by
            // then, activity is null and nothing is closed.
            setOnSuccessAction { this@SettingsFragment.activity?.finish() }
        }.show(childFragmentManager, LOGOUT_TAG)
    }

    private companion object {
        const val REQUEST_EDIT_PROFILE = 4712
        const val LOGOUT_CONFIRM_TAG = "logout_confirm"
        const val LOGOUT_TAG = "logout"
    }
}
