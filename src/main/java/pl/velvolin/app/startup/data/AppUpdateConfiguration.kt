package pl.velvolin.app.startup.data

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
    }
}
