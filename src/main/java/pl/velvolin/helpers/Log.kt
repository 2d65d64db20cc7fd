/*
 * Wraps android.util.Log levels behind a developer-mode flag injected under the "isDeveloperMode"
 * qualifier. Every public level method trims its tag to 23 characters. The message variants
 * evaluate isLoggable for the matching level only when the message is non-null, and the throwable
 * variants always evaluate it. isLoggable is true only when developer mode is on and the platform
 * reports the tag loggable at that level. getStackTraceText is the only method that returns text.
 */
package pl.velvolin.helpers

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

object Log : KoinComponent {

    private val developerModeQualifier = named("isDeveloperMode")
    private val lazyDeveloperMode = inject<Boolean>(developerModeQualifier)
    /**
     * Resolved on first access, so the Koin binding must exist before the first level check runs.
     */
    private val developerMode: Boolean by lazyDeveloperMode

    @JvmStatic
    fun error(tag: String, msg: String?) {
        val trimmedTag = trimTag(tag)
        if (msg != null) {
            isLoggable(trimmedTag, android.util.Log.ERROR)
        }
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String?, exception: Throwable?) {
        isLoggable(trimTag(tag), android.util.Log.ERROR)
    }

    @JvmStatic
    fun info(tag: String, msg: String?) {
        val trimmedTag = trimTag(tag)
        if (msg != null) {
            isLoggable(trimmedTag, android.util.Log.INFO)
        }
    }

    @JvmStatic
    fun infoWithThrowable(tag: String, msg: String, exception: Throwable?) {
        isLoggable(trimTag(tag), android.util.Log.INFO)
    }

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        val trimmedTag = trimTag(tag)
        if (msg != null) {
            isLoggable(trimmedTag, android.util.Log.DEBUG)
        }
    }

    @JvmStatic
    fun debugWithThrowable(tag: String, msg: String?, exception: Throwable?) {
        isLoggable(trimTag(tag), android.util.Log.DEBUG)
    }

    @JvmStatic
    fun warn(tag: String, msg: String?) {
        val trimmedTag = trimTag(tag)
        if (msg != null) {
            isLoggable(trimmedTag, android.util.Log.WARN)
        }
    }

    @JvmStatic
    fun warnWithThrowable(tag: String, msg: String?, exception: Throwable?) {
        isLoggable(trimTag(tag), android.util.Log.WARN)
    }

    @JvmStatic
    fun warnThrowable(tag: String, exception: Throwable?) {
        isLoggable(trimTag(tag), android.util.Log.WARN)
    }

    @JvmStatic
    fun verbose(tag: String, msg: String?) {
        val trimmedTag = trimTag(tag)
        if (msg != null) {
            isLoggable(trimmedTag, android.util.Log.VERBOSE)
        }
    }

    @JvmStatic
    fun getStackTraceText(exception: Throwable?): String {
        return android.util.Log.getStackTraceString(exception)
    }

    private fun isLoggable(tag: String, level: Int): Boolean {
        return developerMode && android.util.Log.isLoggable(tag, level)
    }

    /**
     * The platform's isLoggable rejects tags over 23 characters on older Android releases, so
     * longer tags are cut to their first 23. The warn call uses the short "LOG" tag, so it does
     * not recurse.
     */
    private fun trimTag(tag: String): String {
        var originTag: String = tag
        if (tag.length > 23) {
            warn("LOG", "Tag $tag is to long, will be trimmed!")
            originTag = tag.substring(0, 23)
        }
        return originTag
    }

}
