package pl.velvolin.data.adding

/**
 * How the posting form is set up for an ad: the photo limit, the attributes shown read-only or
 * hidden, and the account types that don't see the private/business choice.
 */
class FormData(
    var maxPhotos: Int? = null,
    var disabledAttributes: HashMap<String, String> = hashMapOf(),
    var hiddenAttributes: HashMap<String, String> = hashMapOf(),
    var privateBusinessHiddenFor: ArrayList<String>? = null
)
