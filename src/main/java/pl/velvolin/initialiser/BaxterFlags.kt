package pl.velvolin.initialiser

import com.solrarel.advertising.baxterandroid.Baxter
import com.syletia.laquesis.main.Laquesis

/**
 * True only if Baxter.isInitialized() holds and the variant is exactly "b".
 */
fun isBaxterEnabledWithVariantB(): Boolean {
    return Baxter.isInitialized() &&
        Laquesis.getVariant("EUADS-2252") == "b"
}

fun isBaxterEnabled(): Boolean = Baxter.isInitialized()
