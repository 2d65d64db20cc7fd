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
        // Fetch only on first creation, so a restored activity does not repeat the load.
        if (savedInstanceState == null) {
            viewModel.fetchWallet()
        }
        // The layout reads the view model's LiveData getters.
        setContentViewDataBinding(FundsExplanationBinding::inflate) {
            setViewModel(this@FundsExplanationActivity.viewModel)
        }
    }
}
