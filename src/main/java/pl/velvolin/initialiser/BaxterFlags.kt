package pl.velvolin.initialiser

import com.solrarel.advertising.baxterandroid.Baxter
import com.syletia.laquesis.main.Laquesis

object BaxterFlags {

    /**
     * True only if Baxter.isInitialized() holds and the variant is exactly "b".
     */
    @JvmStatic
    fun isBaxterEnabledWithVariantB(): Boolean {
        return Baxter.isInitialized() &&
            Laquesis.getVariant("EUADS-2252") == "b"
    }

    @JvmStatic
    fun isBaxterEnabled(): Boolean = Baxter.isInitialized()
}
