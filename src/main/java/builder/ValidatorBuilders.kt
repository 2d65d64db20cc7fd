/*
 * Maps string keys to builder calls and returns the same builder; a null map or unknown key
 * changes nothing. A non-numeric min becomes 0, while a non-numeric max or maxlength throws
 * NumberFormatException.
 */
package builder

fun ValidatorBuilder.fromMap(map: Map<String, String>?): ValidatorBuilder {
    if(map != null) {
        for(entry in map.entries) {
            when(entry.key) {
                "required" -> setRequired(true)
                "text" -> if(entry.value != "false") withText()
                "digits", "number", "price" -> if(entry.value != "false") withDigits()
                "min" -> setMinValue(entry.value.toIntOrNull() ?: 0)
                "max" -> setMaxValue(entry.value.toInt())
                "maxlength" -> setMaxLength(entry.value.toInt())
                "dateFuture" -> withDateFuture()
            }
        }
    }
    return this
}
