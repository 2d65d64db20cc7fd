package pl.velvolin.fragments.dialogs.progress

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norravia.data.myads.domain.DeleteMyAdUseCase

// Looks the use case up in Koin's root scope each time it is invoked
class DeleteMyAdUseCaseProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> DeleteMyAdUseCase {
    override fun invoke(): DeleteMyAdUseCase {
        // No instance is stored in this object, so every call repeats the lookup with the stored
        // qualifier and parameters.
        return callbacks.getKoin().get(DeleteMyAdUseCase::class, qualifier, parameters)
    }
}
