/*
 * Holds the state of the abuse-report screen for one ad and runs its two requests on the IO
 * dispatcher. downloadAbuseReasons fills reasonsLive, and selectReason resolves a reasonId against
 * those loaded reasons. reportAbuse then sends the selected reason's key with the description and
 * adId. Both requests first set IdleState synchronously, then post one final state from the
 * coroutine, which the activity maps to dialogs and field errors.
 */
package pl.velvolin.activities.abuse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.network.Result2
import com.norravia.common.network.getErrorsFromValidation
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.launch
import pl.velvolin.activities.abuse.domain.model.AbuseReasonsModel
import pl.velvolin.activities.abuse.domain.model.AbuseReportState
import pl.velvolin.activities.abuse.domain.model.AbuseReportState.ErrorState
import pl.velvolin.activities.abuse.domain.model.AbuseReportState.IdleState
import pl.velvolin.activities.abuse.domain.model.AbuseReportState.MessageState
import pl.velvolin.activities.abuse.domain.model.AbuseReportState.ValidationState
import pl.velvolin.activities.abuse.domain.model.ReasonModel
import pl.velvolin.activities.abuse.usecase.AbuseReasonsUseCase
import pl.velvolin.activities.abuse.usecase.AbuseReportUseCase

class AbuseViewModel(
    private val dispatchers: DispatcherProvider,
    private val getReasonsUseCase: AbuseReasonsUseCase,
    private val reportAbuseUseCase: AbuseReportUseCase,
    val adId: String
) : ViewModel() {

    private val _reasons: MutableLiveData<AbuseReasonsModel> = MutableLiveData()

    private val _state: MutableLiveData<AbuseReportState> = MutableLiveData()

    private val _selectedReason: MutableLiveData<ReasonModel?> = MutableLiveData()

    val selectedReasonLive: LiveData<ReasonModel?>
        get() = _selectedReason

    val reasonsLive: LiveData<AbuseReasonsModel>
        get() = _reasons

    val stateLive: LiveData<AbuseReportState>
        get() = _state

    fun downloadAbuseReasons() {
        // Set with value on the calling thread so the loading state reaches observers before the
        // request starts. The results below come from the IO dispatcher and therefore use
        // postValue.
        _state.value = IdleState
        viewModelScope.launch(dispatchers.io()) {
            when (val result = getReasonsUseCase.execute()) {
                is Result2.Success -> {
                    _reasons.postValue(result.value)
                    // An empty ValidationState marks the end of loading without any error to show.
                    _state.postValue(ValidationState())
                }
                is Result2.Failure -> _state.postValue(ErrorState(result))
                Result2.Empty -> _state.postValue(
                    ValidationState(generalErrorResource = R.string.abuse_try_again)
                )
            }
        }
    }

    fun selectReason(checkedId: Int) {
        // Gives null when the reasons are not loaded yet or no reason has that id, which later
        // blocks reportAbuse.
        _selectedReason.value = _reasons.value?.reasons?.firstOrNull { it.reasonId == checkedId }
    }

    fun reportAbuse(description: String) {
        // A reason must be selected before reporting: without one the form shows its error and
        // nothing is sent.
        val key = _selectedReason.value?.key
        if (key == null) {
            _state.value = ValidationState(generalErrorResource = R.string.abuse_try_again)
            return
        }
        _state.value = IdleState
        viewModelScope.launch(dispatchers.io()) {
            when (val result =
                reportAbuseUseCase.execute(AbuseReportUseCase.Params(adId, key, description))) {
                is Result2.Success -> {
                    val report = result.value
                    when {
                        // A successful response can still be rejected through isValid; in that
                        // case the report's message is dropped and the general retry message is
                        // used.
                        report.isValid -> _state.postValue(MessageState(report.message))
                        else -> {
                            _state.postValue(
                                ValidationState(
                                    generalErrorResource = R.string.abuse_try_again
                                )
                            )
                        }
                    }
                }
                is Result2.Failure.ApiError -> {
                    // Validation errors are requested under PARAM_REASON_DESCRIPTION, the key the
                    // activity also uses to read the field error. An API error with no such errors
                    // falls back to the general retry message.
                    val validationErrors: Map<String, String> =
                        result.error.getErrorsFromValidation(AbuseReportUseCase.PARAM_REASON_DESCRIPTION)
                    when {
                        validationErrors.isEmpty() -> _state.postValue(
                            ValidationState(
                                generalErrorResource = R.string.abuse_try_again
                            )
                        )
                        else -> _state.postValue(ValidationState(fieldErrors = validationErrors))
                    }
                }
                else -> {
                    // Other failures and an empty result both end in the general retry message.
                    _state.postValue(
                        ValidationState(
                            generalErrorResource = R.string.abuse_try_again
                        )
                    )
                }
            }
        }
    }

    companion object
}
