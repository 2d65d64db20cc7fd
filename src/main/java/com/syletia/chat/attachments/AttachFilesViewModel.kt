package com.syletia.chat.attachments

import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.models.ConversationError
import com.syletia.chat.network.usecase.FileUploadUseCase
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

/**
 * The files picked for one message. Each file is uploaded into the message's bucket as soon as it
 * is added; [attachments] lists the uploaded ones, [state] follows the running upload.
 */
class AttachFilesViewModel(
    private val fileUploadUseCase: FileUploadUseCase,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    sealed class State {
        object Idle : State()
        object InProgress : State()
        class Error(val error: ConversationError) : State()
    }

    private val attachmentsData = MutableLiveData<List<AttachmentModel>>(emptyList())
    private val stateData = MutableLiveData<State>(State.Idle)

    val attachments: LiveData<List<AttachmentModel>> get() = attachmentsData
    val state: LiveData<State> get() = stateData
    val loadingObservable = ObservableBoolean(false)

    /** Groups the files of one message on the server. */
    var bucketId: String = UUID.randomUUID().toString()

    /**
     * Takes over the files chosen earlier (for example, when the screen is opened again).
     */
    fun setAttachments(files: List<AttachmentModel>?, bucket: String?) {
        attachmentsData.value = files.orEmpty()
        bucket?.let { bucketId = it }
    }

    fun upload(uri: Uri?, part: MultipartBody.Part) {
        stateData.value = State.InProgress
        loadingObservable.set(true)
        viewModelScope.launch {
            when (val result = withContext(dispatchers.io) { fileUploadUseCase(part, bucketId) }) {
                is ApiResult.Success -> {
                    val uploaded = AttachmentModel(uri, result.data.data.fileId, result.data.data.filename)
                    attachmentsData.value = attachmentsData.value.orEmpty() + uploaded
                    stateData.value = State.Idle
                }
                is ApiResult.Failure -> stateData.postValue(State.Error(result.error))
            }
            loadingObservable.set(false)
        }
    }

    fun remove(attachment: AttachmentModel) {
        attachmentsData.value = attachmentsData.value.orEmpty() - attachment
    }
}
