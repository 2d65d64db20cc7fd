package pl.norravia.fundsexplanation.ui

import android.os.Bundle
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.databinding.setContentViewDataBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.cee.databinding.FundsExplanationBinding
import pl.norravia.fundsexplanation.viewmodel.FundsExplanationViewModel

class FundsExplanationActivity : CollapsingToolbarActivity() {
    private val viewModel by viewModel<FundsExplanationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetch unless the view model already holds the wallet, so an activity recreated with its
        // view model does not repeat the load, while one restored in a new process loads it.
        if (viewModel.getWalletBalance().value == null) {
            viewModel.fetchWallet()
        }
        // The layout reads the view model's LiveData getters.
        setContentViewDataBinding(FundsExplanationBinding::inflate) {
            setViewModel(this@FundsExplanationActivity.viewModel)
        }
    }
}
