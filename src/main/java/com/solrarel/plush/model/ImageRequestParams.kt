package com.solrarel.plush.model

import android.text.TextUtils

/**
 * Defines a bitmap that a push needs: its source (an url or a resource id) and how it has to be shaped.
 * [requestKey] identifies the request.
 */
class ImageRequestParams(
		val requestUrl:String? = null,
		val requestResId:Int = 0,
        var isShouldBeCircle:Boolean = false,
		var isAddPadding:Boolean = false) {

	/**
	 * The URL when non-empty, otherwise the resource id as text; with neither set the key is "0".
	 * The shape flags are not part of the key.
	 */
	val requestKey:String get() = if(hasRequestUrl()) requestUrl!! else "$requestResId"
	fun hasRequestUrl():Boolean { return !TextUtils.isEmpty(requestUrl) }

	/**
	 * Includes the mutable shape flags, so changing one after storing the object in a hash-based
	 * collection changes its hash.
	 */
	override fun hashCode(): Int {
		var result = requestUrl?.hashCode() ?: 0
		result = 31*result + requestResId
		result = 31*result + if(isShouldBeCircle) 1 else 0
		result = 31*result + if(isAddPadding) 1 else 0
		return result
	}

	override fun equals(other: Any?): Boolean {
		if (this === other)
			return true
		else if (other !is ImageRequestParams)
			return false

		return requestUrl == other.requestUrl
			&&requestResId == other.requestResId
			&& this.isShouldBeCircle == other.isShouldBeCircle
			&& this.isAddPadding == other.isAddPadding
	}

	override fun toString() = "ImageRequestParams(requestUrl=$requestUrl, requestResId=$requestResId, shouldBeCircle=$isShouldBeCircle, addPadding=$isAddPadding)"
}
