/*
 * Function object that resolves AppConfig from the Koin container reachable through the given
 * component, using the stored qualifier and parameters. Each invoke asks Koin again, so whether
 * the same instance returns depends on how AppConfig is declared.
 */
package pl.velvolin.activities

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.config.AppConfig

class GalleryActivityAppConfigLazy(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> AppConfig {
	override fun invoke(): AppConfig =
		callbacks.getKoin().get(
			qualifier,
			parameters
		)
}
