package pl.velvolin.initialiser

import com.solrarel.advertising.baxterandroid.Baxter
import com.syletia.laquesis.main.Laquesis

/**
 * True only if Baxter.d.g() holds and the variant is exactly "b".
 */
fun isBaxterEnabledWithVariantB(): Boolean {
    return Baxter.d.g() &&
        Laquesis.getVariant("EUADS-2252") == "b"
}

fun isBaxterEnabled(): Boolean = Baxter.d.g()
