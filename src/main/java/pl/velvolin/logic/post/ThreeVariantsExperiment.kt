/*
 * variantType asks Laquesis for the named experiment's variant on every read and maps "a", "b" or
 * "c" to the enum. Null or any other value becomes CONTROL.
 */
package pl.velvolin.logic.post

import com.syletia.laquesis.main.Laquesis
import org.koin.core.component.KoinComponent

class ThreeVariantsExperiment(private val experimentName: String) : KoinComponent {
  val variantType: VariantType
    get() {
      val value = Laquesis.getVariant(experimentName)
      return VariantType.fromValue(value)
    }

  enum class VariantType private constructor(val value: String) {
    CONTROL("a"), VARIANT_B("b"), VARIANT_C("c");

    companion object {

      fun fromValue(value: String?): VariantType {
        return values().firstOrNull { it.value == value } ?: CONTROL
      }
    }
  }
}
