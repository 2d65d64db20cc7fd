package pl.velvolin.features.safedeal.ui.seller.accept.summary

import org.koin.core.component.KoinComponent
import org.koin.core.f.a
import pl.velvolin.config.AppConfig

class TransactionSummaryConfigProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: a?,
    private val parameters: (() -> Any?)?
) : () -> AppConfig {

    /**
     * Resolved on every call rather than at construction; a null qualifier or parameters is
     * forwarded as is.
     */
    override fun invoke(): AppConfig =
            koinComponent.getKoin().e().j().i(AppConfig::class, qualifier, parameters)
}
