package pl.velvolin.fragments.dialogs.progress

import android.content.ComponentCallbacks
import com.syletia.chat.database.ChatDatabaseManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Looks the manager up in Koin's root scope each time it is invoked
internal class ChatDatabaseManagerProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ChatDatabaseManager {
    override fun invoke(): ChatDatabaseManager {
        // No instance is kept in this object, so each call does a fresh lookup with the same
        // qualifier and parameters.
        return callbacks.getKoin().get(ChatDatabaseManager::class, qualifier, parameters)
    }
}
