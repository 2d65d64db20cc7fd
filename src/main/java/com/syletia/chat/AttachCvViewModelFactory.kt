package com.syletia.chat

import com.syletia.chat.cvupload.AttachCvViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AttachCvViewModelFactory private constructor() : Function2<Scope, ParametersHolder, AttachCvViewModel> {
	/**
	 * Both dependencies are resolved from the scope by type. Any parameters the caller passes are
	 * ignored.
	 */
	override fun invoke(p1: Scope, p2: ParametersHolder): AttachCvViewModel = AttachCvViewModel(
		p1.get(),
		p1.get()
	)

	companion object {
		internal val attachCvViewModelFactory: Function2<Scope, ParametersHolder, AttachCvViewModel> =
			AttachCvViewModelFactory()
	}
}
