package pl.velvolin.app.startup.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

enum class AppUpdateConfiguration{

    NO_UPDATE, NOTIFY_UPDATE, FORCE_UPDATE;

    companion object {

        /**
         * "force" returns FORCE_UPDATE whatever the versionCode. "available" notifies only below
         * 3818. Any other value, including null, gives NO_UPDATE.
         */
        fun resolveUpdate(versionCode: Int, availableVersionName: String?): AppUpdateConfiguration {
            val needUpdate = versionCode < 3818
                    && availableVersionName == "available"

            val forceUpdate = availableVersionName == "force"
            return when {
                needUpdate -> NOTIFY_UPDATE
                forceUpdate -> FORCE_UPDATE
                else -> NO_UPDATE
            }
        }

        /**
         * Today as a yyyyMMdd number, the form the postponed-update date is stored in.
         */
        fun today(): Int = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()).toInt()

        /**
         * "force" always asks for the update. "available" asks at most once a day: not again on
         * the day the user put it off ([appUpdateDate]).
         */
        fun from(appUpdateDate: Int, appUpdateAvailable: String?): AppUpdateConfiguration =
            when (appUpdateAvailable) {
                "force" -> FORCE_UPDATE
                "available" -> if (appUpdateDate == today()) NO_UPDATE else NOTIFY_UPDATE
                else -> NO_UPDATE
            }
    }
}
