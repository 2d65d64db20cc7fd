/*
 * Holds the optional colors, texts, image uri and deeplink of one extra cell of a push, with
 * presence checks and value equality over all eight fields.
 */
package com.solrarel.plush.model

import android.text.TextUtils

/**
 * Model of an extra cell carried by a push, see [PushExtras.extraCells].
 */
class ExtraCell(
		val titleBackgroundColor:String? = null,
		val buttonBackgroundColor:String? = null,
		val buttonTextColor:String? = null,
		val titleTextColor:String? = null,
		val buttonText:String? = null,
		val titleText:String? = null,
		val imageUri:String? = null,
		val deeplink:String? = null) {

	/**
	 * Text checks treat an empty string as present, unlike the color, deeplink and image checks,
	 * which use TextUtils.isEmpty and so also reject empty strings.
	 */
	fun hasButtonText(): Boolean { return buttonText != null }
	fun hasButtonBackgroundColor(): Boolean { return !TextUtils.isEmpty(buttonBackgroundColor) }
	fun hasButtonTextColor(): Boolean { return !TextUtils.isEmpty(buttonTextColor) }
	fun hasDeeplink(): Boolean { return !TextUtils.isEmpty(deeplink) }
	fun hasImageUri(): Boolean { return !TextUtils.isEmpty(imageUri) }
	fun hasTitleText(): Boolean { return titleText != null }
	fun hasTitleBackgroundColor(): Boolean { return !TextUtils.isEmpty(titleBackgroundColor) }
	fun hasTitleTextColor(): Boolean { return !TextUtils.isEmpty(titleTextColor) }

	/**
	 * Combines the eight fields in declaration order with multiplier 31, null as 0, so equal cells
	 * hash alike; a cell with only buttonText "A" hashes to 65 times 31 cubed.
	 */
	override fun hashCode(): Int {
		var result = titleBackgroundColor?.hashCode() ?: 0
		result = 31*result + (buttonBackgroundColor?.hashCode() ?: 0)
		result = 31*result + (buttonTextColor?.hashCode() ?: 0)
		result = 31*result + (titleTextColor?.hashCode() ?: 0)
		result = 31*result + (buttonText?.hashCode() ?: 0)
		result = 31*result + (titleText?.hashCode() ?: 0)
		result = 31*result + (imageUri?.hashCode() ?: 0)
		result = 31*result + (deeplink?.hashCode() ?: 0)
		return result
	}

	/**
	 * Compares the same eight fields as hashCode with null-safe ==, so two nulls count as equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other)
			return true
		else if (other is ExtraCell)
			return	this.titleBackgroundColor == other.titleBackgroundColor &&
					this.buttonBackgroundColor == other.buttonBackgroundColor &&
					this.buttonTextColor == other.buttonTextColor &&
					this.titleTextColor == other.titleTextColor &&
					this.buttonText == other.buttonText &&
					this.titleText == other.titleText &&
					this.imageUri == other.imageUri &&
					this.deeplink == other.deeplink

		return false
	}

	/**
	 * Prints every field by name in declaration order, null ones as "null".
	 */
	override fun toString(): String {
		return ("ExtraCell("
				+ "titleBackgroundColor=" + this.titleBackgroundColor
				+ ", buttonBackgroundColor=" + this.buttonBackgroundColor
				+ ", buttonTextColor=" + this.buttonTextColor
				+ ", titleTextColor=" + this.titleTextColor
				+ ", buttonText=" + this.buttonText
				+ ", titleText=" + this.titleText
				+ ", imageUri=" + this.imageUri
				+ ", deeplink=" + this.deeplink + ")")
	}
}
