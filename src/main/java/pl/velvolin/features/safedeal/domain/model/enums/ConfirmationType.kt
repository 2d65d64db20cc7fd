/*
 * Maps a wire string to a confirmation kind by its value, so THREE_DS is matched by the text 3DS.
 */
package pl.velvolin.features.safedeal.domain.model.enums

enum class ConfirmationType(val value: String) {
    LOOKUP("LOOKUP"),
    THREE_DS("3DS"),
    UNKNOWN("UNKNOWN"),
    ;

    companion object {
        fun fromValue(value: String): ConfirmationType {
            for (type in values()) {
                if (type.value == value) {
                    return type
                }
            }
            // Any text with no exact, case-sensitive match falls back to UNKNOWN.
            return UNKNOWN
        }
    }
}
