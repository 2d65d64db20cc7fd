package pl.norravia.android.util.text

/**
 * Extracts the part of the string before the first `@`.
 *
 * @return the text found before the first `@`; the string itself when no `@`
 * is found or only empty text follows it; null for a null string
 */
fun String?.extractAfterLastAt() = this?.run {
    // Trailing empty parts are dropped first: "a@b@c" gives "a", "a@" gives "a", and "@b" gives
    // "".
    split(Regex("@"))
        .dropLastWhile { it.isEmpty() }
        .takeIf { it.size > 1 }
        ?.get(0) ?: this
}
