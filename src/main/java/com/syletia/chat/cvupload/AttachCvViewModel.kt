package com.syletia.chat.cvupload

import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.usecase.CvInfoUseCase
import kotlinx.coroutines.launch

/**
 * State of the "attach my CV" part of the chat input: whether the user has an active CV to attach
 * ([enableCv]), whether the switch to attach it is on ([cvToggleEnabled]), and the address of a CV
 * attached as a file ([cvUrl], none until one is given).
 */
class AttachCvViewModel(
    private val cvInfoUseCase: CvInfoUseCase,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    private val cvUrlData = MutableLiveData<String>()
    private val enableCvData = MutableLiveData(false)
    private val cvToggleEnabledData = MutableLiveData(false)

    val cvUrl: LiveData<String> get() = cvUrlData
    val enableCv: LiveData<Boolean> get() = enableCvData
    val cvToggleEnabled: LiveData<Boolean> get() = cvToggleEnabledData

    init {
        loadCvInfo()
    }

    /** Asks the server for the active CV; a failure leaves attaching off. */
    fun loadCvInfo() {
        viewModelScope.launch(dispatchers.io) {
            when (val result = cvInfoUseCase()) {
                is ApiResult.Success -> enableCvData.postValue(result.data.name.isNotEmpty())
                is ApiResult.Failure -> enableCvData.postValue(false)
            }
        }
    }

    fun onCheckedChange(button: CompoundButton?, checked: Boolean) {
        if (cvToggleEnabledData.value != checked) {
            cvToggleEnabledData.value = checked
        }
    }
}
