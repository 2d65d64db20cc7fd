/*
 * Configures the Plush push library and then initialises it. The config gets a default icon, the
 * injected NotificationBuilder as renderer and a debug flag. A listener on the shared
 * EventDispatcher makes every start, resume and stop event attempt FCM registration.
 */
package pl.velvolin.initialiser

import android.app.Application
import android.content.Context
import app.plush.Plush
import app.plush.PlushConfig
import app.plush.event.EventDispatcher
import app.plush.event.listener.LifecycleListener
import app.push.NotificationBuilder
import com.sirmamobile.prodavalnik.R
import pl.velvolin.fcm.FcmRegisterWorker
import pl.velvolin.helpers.managers.UserSession

internal class TrackerInitialiser(
    private val plushConfig: PlushConfig,
    private val plushFactory: NotificationBuilder,
    private val userNameProvider: UserSession,
    private val shouldRegisterFcm: Boolean
) : Initializer {

    /**
     * Registration is skipped while no user is logged in, so a later lifecycle event after login
     * tries again.
     */
    private fun registerFcmIfNeeded(context: Context) {
        if (userNameProvider.isLoggedIn()) {
            FcmRegisterWorker.register(context)
        }
    }

    override fun initialize(application: Application) {
        plushConfig.apply {
            setDefaultIconId(R.drawable.sys_icon)
            setRenderer(plushFactory)
            setDebug(shouldRegisterFcm)
            val dispatcher = EventDispatcher.getInstance()
            dispatcher.addLifecycleListener(object : LifecycleListener {
                override fun onStart(context: Context, s: String?) {
                    registerFcmIfNeeded(context)
                }

                override fun onResume(context: Context, s: String?) {
                    registerFcmIfNeeded(context)
                }

                override fun onStop(context: Context, s: String?) {
                    registerFcmIfNeeded(context)
                }
            })
        }
        // Runs after the apply block, so Plush receives the config with icon, renderer, debug flag
        // and listener already set.
        Plush.initialize(plushConfig)
    }
}
