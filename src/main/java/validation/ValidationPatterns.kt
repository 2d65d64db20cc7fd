package validation

import java.text.DecimalFormatSymbols
import java.util.regex.Pattern

object ValidationPatterns {
    /**
     * Decimal separator is read from the default locale once, when this object initialises; ','
     * is taken too, as DecimalKeyListener lets it be typed.
     */
    private val numberRegex = "[-+]?\\d*[" + DecimalFormatSymbols().decimalSeparator + ",]?\\d+"

    @JvmField val NUMBER: Pattern = Pattern.compile(numberRegex)

    private val digitsRegex = "^[0-9]+$"

    @JvmField val DIGITS: Pattern = Pattern.compile(digitsRegex)

    private val lettersRegex = "^[a-zA-Z ]+$"

    @JvmField val LETTERS: Pattern = Pattern.compile(lettersRegex)

    @JvmField val SPECIAL_CHARS: Pattern = Pattern.compile("[`~!@#$%^&*()_|+=?;:\",.<>{}\\[\\]\\\\/]+")

    @JvmField val PHONE: Pattern = Pattern.compile("^[0-9 \\-,+()]+$")

    /**
     * Groups 3 and 4 capture the two coordinates; text may surround the link.
     */
    val mapsUrl: Pattern = Pattern.compile("^(.*?\\s)?(https?:\\/\\/maps\\.google\\.com(?:\\/maps)?\\?q=((?:-?\\d+){1,3}\\.\\d+),((?:-?\\d+){1,3}\\.\\d+))(\\s.*)?$")
}
