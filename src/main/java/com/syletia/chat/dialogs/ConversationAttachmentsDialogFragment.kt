/*
 * Shows a conversation's attachments as a numbered list in a bottom sheet and starts a download
 * for the one the user taps. The list comes from the fragment arguments written by create(), and
 * onCreate must run before onCreateView because both lateinit fields are set there. Each download
 * goes through AttachmentDownloader, which consults downloadCallback. When write-storage
 * permission is missing, PermissionRequester asks for it, and its lambda downloads
 * selectedAttachment again. Permission results reach the requester only through
 * onRequestPermissionsResult.
 */
package com.syletia.chat.dialogs

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norravia.databinding.onCreateViewDataBinding
import com.syletia.chat.ChatPreferences
import com.syletia.chat.ChatStrings
import com.syletia.chat.attachments.AttachmentDownloader
import com.syletia.chat.databinding.ChatListBinding
import com.syletia.chat.network.models.ConversationAttachment
import com.syletia.chat.utils.openDownloadManagerApp
import permissions.PermissionRequester
import app.permission.callback.PermissionCallback
import pl.norravia.android.util.ToastUtils
import pl.norravia.privileges.ui.dialogs.PermissionBlockedDialogFragment

import org.koin.java.KoinJavaComponent

/**
 * It shows the attachments of a conversation as a list
 *
 * When a user taps on one attachment, the dialog starts its download and closes
 * */
class ConversationAttachmentsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Whatever privileges come back, onPermissionsResult shows PermissionBlockedDialogFragment in
     * the child fragment manager, and the rationale callback does nothing.
     */
    private val permissionCallback = object : PermissionCallback {
        override fun onRationaleRequired(
            allowedPrivileges: MutableList<String>,
            deniedPrivileges: MutableList<String>
        ) {
        }

        override fun onPermissionsResult(
            allowedPrivileges: List<String>,
            deniedPrivileges: List<String>
        ) {
            PermissionBlockedDialogFragment
                .newInstance(ChatStrings.permissionBlockedMessage)
                .show(childFragmentManager, "tag")
        }
    }

    private lateinit var attachments: ArrayList<ConversationAttachment>
    private var selectedAttachment: ConversationAttachment? = null
    private val storageHelper: ChatPreferences by KoinJavaComponent.inject(ChatPreferences::class.java)
    private lateinit var mPermissionHelper: PermissionRequester
    private val downloadCallback = object : AttachmentDownloader.DownloadListener {

        // Returns the permission state as it is at this moment. When permission is missing, it
        // also starts a request through checkAndRequest(false) and returns false.
        override fun canDownload(): Boolean {
            val hasPermissions = mPermissionHelper.hasPermissions()

            if (!hasPermissions) {
                mPermissionHelper.checkAndRequest(false)
            }

            return hasPermissions
        }

        override fun onEnqueued() {
            ToastUtils.showToast(
                context,
                ChatStrings.downloadingAttachment
            )
        }

        // requireContext throws if the fragment is no longer attached when the downloader falls
        // back.
        override fun onFallback() {
            openDownload(requireContext(), childFragmentManager)
        }
    }

    /**
     * requestCounter lives in the companion, so all instances in the process share it and
     * successive downloads get notification ids 0, 1, 2 and so on.
     */
    companion object {
        // Incremented for every download request
        private var requestCounter = 0

        /**
         * To create the dialog it will be needed it's arguments
         * @param attachments the attachments of current conversation, which will be part of the bundle
         * */
        fun create(attachments: List<ConversationAttachment>): ConversationAttachmentsDialogFragment {
            val bundle = Bundle().apply {
                // The "attachments" key must match the one onCreate reads back.
                putParcelableArrayList("attachments", ArrayList(attachments))
            }
            return ConversationAttachmentsDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave an empty list, so the sheet shows no rows instead of failing.
        attachments =
                arguments?.getParcelableArrayList<ConversationAttachment>("attachments") ?: ArrayList()

        // The permission host is the parent fragment when there is one, otherwise this fragment.
        // Request code 48 identifies this request when results are forwarded.
        mPermissionHelper = PermissionRequester(
            parentFragment ?: this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            48
        ) {
            selectedAttachment?.let { attachment ->
                downloadAttachment(attachment)
            }
        }

        mPermissionHelper.setListener(permissionCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateViewDataBinding(ChatListBinding::inflate, container) {
        val context = root.context
        val adapter = ArrayAdapter<String>(
            context,
            android.R.layout.simple_list_item_1,
            buildLabels()
        )
        conversationList.adapter = adapter
        // The adapter labels are built from attachments in the same order, so position indexes
        // attachments directly.
        conversationList.setOnItemClickListener { _, _, position, _ ->
            val attachment = attachments.get(position)
            downloadAttachment(attachment)
            selectedAttachment = attachment
            dismiss()
        }
        cancelButton.setOnClickListener { dismiss() }
    }

    private fun buildLabels(): List<String> {
        return attachments.mapIndexed { position, attachment -> (position + 1).toString() + ".\u00A0" + (attachment.name ?: attachment.url.substringAfterLast('/')) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun downloadAttachment(attachment: ConversationAttachment) {
        // With no context nothing happens. Post-increment means the first download uses
        // notificationId 0. The file name falls back to the last url segment, as in buildLabels.
        context?.let { context ->
            AttachmentDownloader().download(
                context = context,
                listener = downloadCallback,
                description = getString(ChatStrings.downloadingAttachment),
                name = attachment.name ?: attachment.url.substringAfterLast('/'),
                url = attachment.url,
                notificationId = requestCounter++
            )
        }
    }

    private fun openDownload(context: Context, fragmentManager: FragmentManager) {
        // The isDownloadManagerDialogShown preference decides the path: when it is set, the
        // download manager app opens directly, otherwise the settings dialog is shown first.
        if (storageHelper.isDownloadManagerDialogShown) {
            openDownloadManagerApp(context)
        } else {
            ChatSettingsDialogFragment.newInstance().show(fragmentManager, "DownloadManagerFragment")
        }
    }
}
