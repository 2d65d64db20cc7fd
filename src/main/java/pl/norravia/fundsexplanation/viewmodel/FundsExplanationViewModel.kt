/*
 * Loads a wallet summary on the IO dispatcher and exposes it as display strings. fetchWallet posts
 * each successful result to one private MutableLiveData, and three mapped LiveData format its
 * fields through WalletText. Nothing loads at construction, so the getters hold no value until
 * fetchWallet succeeds.
 */
package pl.norravia.fundsexplanation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.data.net.responses.UserWallet
import pl.velvolin.data.net.responses.WalletText
import pl.velvolin.domain.Result
import pl.velvolin.settings.wallet.WalletSummaryLoader

class FundsExplanationViewModel(
    private val dispatchers: DispatcherProvider,
    private val walletUseCase: WalletSummaryLoader,
    private val walletText: WalletText
) : ViewModel() {

    /**
     * This is the only state, and fetchWallet is its only writer; it uses postValue because the
     * load runs off the main thread.
     */
    private val walletData = MutableLiveData<UserWallet.Data>()
    private val wallet = walletData as LiveData<UserWallet.Data>

    /**
     * Balance and amount both format the same wallet field.
     */
    private val walletBalance: LiveData<String> = wallet.map {
        walletText.text(it.wallet)
    }
    private val walletAmount: LiveData<String> = wallet.map {
        walletText.text(it.wallet)
    }
    private val bonusText: LiveData<String> = wallet.map { walletText.text(it.bonus) }

    fun fetchWallet() {
        viewModelScope.launch(dispatchers.io()) {
            val result = walletUseCase.execute(null)
            if (result is Result.Success) {
                // Failures post nothing, so observers keep whatever value they had.
                walletData.postValue(result.data)
            }
        }
    }

    fun getBonusText(): LiveData<String> = bonusText

    fun getWalletBalance(): LiveData<String> = walletBalance

    fun getWalletAmount(): LiveData<String> = walletAmount
}
