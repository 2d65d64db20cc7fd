package pl.velvolin.profile

import pl.velvolin.activities.BaseActivity

/**
 * Base of the login screens.
 */
abstract class BaseLoginActivity : BaseActivity()
