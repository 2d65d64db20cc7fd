package pl.velvolin.config

/**
 * Maps an SDK level to the Android release name sent in the user agent.
 */
object AndroidVersions {

    private val versionNames = mapOf(
        21 to "5.0", 22 to "5.1", 23 to "6.0", 24 to "7.0", 25 to "7.1", 26 to "8.0", 27 to "8.1",
        28 to "9", 29 to "10", 30 to "11", 31 to "12", 32 to "12L", 33 to "13", 34 to "14", 35 to "15"
    )

    /**
     * Unknown levels give "API <level>", so a newer device still sends something readable.
     */
    @JvmStatic
    fun getVersionName(sdkInt: Int): String = versionNames[sdkInt] ?: "API $sdkInt"
}
