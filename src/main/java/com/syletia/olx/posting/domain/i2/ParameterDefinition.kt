/*
 * Holds the descriptive fields of one parameter, all mutable and defaulted, so an empty instance
 * can be built and filled afterwards, as Parameter does for its default; order starts at 1000f.
 */
package com.syletia.olx.posting.domain.i2

import java.io.Serializable

/**
 * Class describing parameter in categorys
 */
class ParameterDefinition(
    var name: String? = null,
    var suffix: String? = null,
    var validators: Map<String, String>? = null,
    var isNumeric: Boolean = false,
    var offerSeek: String? = null,
    var id: String? = null,
    var key: String? = null,
    var type: String? = null,
    var urlKey: String? = null,
    var postKey: String? = null,
    var label: String? = null,
    var isHasAddingForm: Boolean = false,
    var isHasSearchingForm: Boolean = false,
    var isHasRanges: Boolean = false,
    var order: Float = 1000f,
    var parentId: String? = null,
    var parentCode: List<String?>? = null,
    var searchGroupId: Int? = null,
    var addingGroupId: Int? = null,
    var isMultiselect: Boolean = false,
    var isOnHomepage: Boolean = false
) : Serializable {

    companion object {
        /**
         * Declaring the version lets Java deserialization accept earlier streams instead of
         * comparing a value computed from the class structure.
         */
        private const val serialVersionUID = -1_856_522_518_344_997_187L
    }
}
