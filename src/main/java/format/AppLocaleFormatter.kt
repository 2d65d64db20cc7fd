/*
 * Concrete LocaleFormatter with no overrides; it inherits every behaviour unchanged.
 */
package format

import android.content.Context

class AppLocaleFormatter(context: Context) : LocaleFormatter(context)
