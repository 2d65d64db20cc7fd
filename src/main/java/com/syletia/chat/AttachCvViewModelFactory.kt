/*
 * Koin factory that builds an AttachCvViewModel from two dependencies resolved from the scope by
 * type. The companion holds the single shared factory instance for module registration.
 */
package com.syletia.chat

import com.syletia.chat.cvupload.AttachCvViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AttachCvViewModelFactory private constructor() : Function2<Scope, ParametersHolder, AttachCvViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): AttachCvViewModel = AttachCvViewModel(
		scope.get(),
		scope.get()
	)

	companion object {
		internal val attachCvViewModelFactory: Function2<Scope, ParametersHolder, AttachCvViewModel> =
			AttachCvViewModelFactory()
	}
}
