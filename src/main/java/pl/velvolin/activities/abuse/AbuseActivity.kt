/*
 * Shows the abuse-report screen for one ad: a list of reasons to pick from, a free-text
 * explanation and a submit button. Reasons flow from AbuseViewModel through reasonsLive into
 * AbuseReasonsAdapter. Picking a reason in the adapter forwards its reasonId to the view model,
 * and submit sends the explanation text. Every outcome arrives as an AbuseReportState on
 * stateLive, and showState turns it into the loading dialog, the success dialog, the error dialog
 * or an error on the explanation field. Callers open the screen through start, which puts the ad
 * id into the intent the view model is built from.
 */
package pl.velvolin.activities.abuse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.velvolin.activities.abuse.domain.model.AbuseReasonsModel
import pl.velvolin.activities.abuse.domain.model.AbuseReportState
import pl.velvolin.activities.abuse.domain.model.AbuseReportState.ErrorState
import pl.velvolin.activities.abuse.domain.model.AbuseReportState.IdleState
import pl.velvolin.activities.abuse.domain.model.AbuseReportState.MessageState
import pl.velvolin.activities.abuse.domain.model.AbuseReportState.ValidationState
import pl.velvolin.activities.abuse.usecase.AbuseReportUseCase

class AbuseActivity : AppCompatActivity() {

    /**
     * The ad id comes from the extra that start puts into the intent, and it is handed to the view
     * model as its constructor parameter.
     */
    private val viewModel: AbuseViewModel by viewModel { parametersOf(intent.getStringExtra(EXTRA_AD_ID)) }

    private val reasonsAdapter: AbuseReasonsAdapter by inject()

    private val errorDialog by di { errorDialog() }
    private val sendingLoading by di { sendingMessageLoading() }
    private val successDialog by di { successDialog() }

    private val reasonsObserver = Observer<AbuseReasonsModel> { model -> showReasons(model) }
    private val stateObserver = Observer<AbuseReportState> { state -> showState(state) }

    private lateinit var textInputLayout: TextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_abuse)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val reasons = findViewById<RecyclerView>(R.id.reasons)
        val submit = findViewById<Button>(R.id.submit)
        val explanation = findViewById<TextInputEditText>(R.id.explanation)
        textInputLayout = findViewById(R.id.textInputLayout)

        reasons.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@AbuseActivity)
            adapter = reasonsAdapter
        }

        // The adapter calls this only when a non-null reason becomes selected, so the view model
        // learns every new choice by its reasonId.
        reasonsAdapter.setOnReasonSelectedListener {
            viewModel.selectReason(it.reasonId)
        }

        submit.setOnClickListener {
            // Clears the error of the previous attempt before sending, so a stale message is not
            // left under the field while the new request runs.
            textInputLayout.error = null
            viewModel.reportAbuse(
                description = explanation.text?.toString() ?: ""
            )
        }

        // Observers are attached before the download starts. LiveData delivers the latest value
        // once the activity is started, so the IdleState set by downloadAbuseReasons still reaches
        // showState.
        viewModel.reasonsLive.observe(this, reasonsObserver)
        viewModel.stateLive.observe(this, stateObserver)
        // Runs on every onCreate, so after a configuration change the surviving view model
        // requests the reasons again.
        viewModel.downloadAbuseReasons()
    }

    private fun showReasons(model: AbuseReasonsModel) {
        reasonsAdapter.bindData(model)
    }

    /**
     * IdleState shows the loading dialog and every other branch dismisses it, a ValidationState
     * without errors too (it ends the reasons request).
     */
    private fun showState(state: AbuseReportState) {
        try {
            when (state) {
                IdleState -> {
                    textInputLayout.error = null
                    sendingLoading.show(supportFragmentManager, LoadingDialog.FRAG_TAG)
                }
                is MessageState -> {
                    textInputLayout.error = null
                    sendingLoading.dismiss()
                    successDialog.successMessage(state.message).show()
                }
                is ValidationState -> {
                    sendingLoading.dismiss()
                    state.generalErrorResource?.also {
                        sendingLoading.dismiss()
                        errorDialog.setMessage(it)
                    }
                    // The field error is looked up by the same key the view model uses to extract
                    // API validation errors, so only a description error lands on the input
                    // layout.
                    state.getError(AbuseReportUseCase.PARAM_REASON_DESCRIPTION)
                        ?.also {
                            textInputLayout.error = it
                            sendingLoading.dismiss()
                        }
                }
                is ErrorState -> {
                    textInputLayout.error = null
                    sendingLoading.dismiss()
                    errorDialog.setMessage(R.string.abuse_try_again)
                }
            }
        } catch (t: Throwable) {
            sendingLoading.dismiss()
            errorDialog.setMessage(R.string.abuse_try_again)
        }
    }

    companion object {
        private const val EXTRA_AD_ID = "adId"

        /**
         * Builds the intent with the ad id under EXTRA_AD_ID, the key viewModel reads it back
         * from.
         */
        fun start(activity: Activity, adId: String) {
            activity.startActivity(Intent(activity, AbuseActivity::class.java).putExtra(EXTRA_AD_ID, adId))
        }
    }
}
