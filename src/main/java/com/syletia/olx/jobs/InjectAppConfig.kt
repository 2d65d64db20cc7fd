package com.syletia.olx.jobs

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import pl.velvolin.config.AppConfig

/**
 * The AppConfig lookup runs at invoke time, not at construction, and always uses the component
 * given here.
 */
internal class InjectAppConfig(
    private val component: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: Function0<*>?
) : Function0<AppConfig?> {
    // Fetches the instance from the Koin container of the component
    override fun invoke(): AppConfig? =
        org.koin.android.ext.android.a.a(component)
            .e()
            .j()
            .i(AppConfig::class, qualifier, parameters)
}
