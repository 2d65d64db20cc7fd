package com.syletia.chat.form

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syletia.chat.utils.ChatFeatureFlag
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

/**
 * Builds the chat form model for screens that hold it in a plain ViewModelProvider; the parts come
 * from Koin, as for the screens that ask Koin for the model itself.
 */
class ChatFormViewModelFactory : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChatFormViewModel(get(), get(), get(), get(named<ChatFeatureFlag>())) as T
}
