/*
 * Abstract parcelable push payload backed by a Bundle, with subclasses supplying the typed
 * accessors. Instances are built through a replaceable factory that defaults to DefaultPushExtras;
 * parceling writes only the bundle, and unparceling rebuilds through whatever factory is set then.
 * Setting a custom factory before any creation or unparceling keeps the produced class consistent.
 */
package com.solrarel.plush.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.solrarel.plush.model.payload.DefaultPushExtras

abstract class PushExtras protected constructor(pushBundle: Bundle?) : Parcelable {

	/**
	 * Supplies the concrete subclass for newInstance and for unparceling.
	 */
	interface Factory {
		fun create(bundle: Bundle?): PushExtras
	}

	abstract fun getCanonicalPushId(): String
	abstract fun getAlert(): String
	abstract fun getFcmToken(): String
	abstract fun getLed(): Led
	abstract fun getVisibility(): Int
	abstract fun getPriority(): Int
	abstract fun getCategory(): String?
	abstract fun getGroupKey(): String
	abstract fun getThreadKey(): String
	abstract fun getMainDeeplink(): String
	abstract fun getGroupDeeplink(): String
	abstract fun getExtraCells(): Map<String, ExtraCell?>
	abstract fun getTitle(): String
	abstract fun getLargeIcon(): String
	abstract fun getContextIcon(): String
	abstract fun getPushType(): String
	abstract fun getBackgroundImage(): String
	abstract fun getBackgroundColor(): String
	abstract fun getDescriptionColor(): String
	abstract fun getTitleColor(): String
	abstract fun getSilentValue(): String?
	abstract fun getVibrationSequence(): LongArray
	abstract fun getUaChannel(): String
	abstract fun isSilent(): Boolean
	abstract fun isRounded(): Boolean
	abstract fun isDismissible(): Boolean
	abstract fun isLocalOnly(): Boolean
	abstract fun isRtl(): Boolean
	abstract fun isUAirshipNotification(): Boolean
	abstract fun hasBackgroundColor(): Boolean
	abstract fun hasBackgroundImage(): Boolean
	abstract fun hasCellImages(): Boolean
	abstract fun hasContextIcon(): Boolean
	abstract fun hasDefaultContextIcon(): Boolean
	abstract fun hasDescriptionColor(): Boolean
	abstract fun hasLargeIcon(): Boolean
	abstract fun hasTitleColor(): Boolean
	abstract fun hasLed(): Boolean
	abstract fun hasVibrationSequence():Boolean

    val pushBundle : Bundle

    /**
     * A null bundle becomes an empty one, so pushBundle is never null.
     */
    init { this.pushBundle = pushBundle ?: Bundle() }

    /**
     * Delegates to the bundle, so file-descriptor flags follow its contents.
     */
    override fun describeContents(): Int { return pushBundle.describeContents() }

	/**
	 * Only the bundle is written, so state a subclass keeps outside it is not carried across a
	 * parcel.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeBundle(this.pushBundle) }

	/**
	 * LED blink settings: on and off values and a color string, compared by value.
	 */
	class Led(val on: Int, val off: Int, val color: String) {

		override fun hashCode(): Int {
			var result: Int = on
			result = 31*result + off
			result = 31*result + color.hashCode()
			return result
		}

		override fun equals(other: Any?): Boolean {
			if (this === other)
				return true
			else if (other !is Led)
				return false

			return on == other.on
						&& off == other.off
						&& color == other.color
		}

		override fun toString() = "Led(on=$on, off=$off, color=$color)"
	}

	companion object {

		/**
		 * Default factory; replaced by setFactory for all later creations.
		 */
		private var factory: Factory = object:Factory {
			override fun create(bundle:Bundle?): PushExtras {
				return DefaultPushExtras(bundle)
			}
		}

		@JvmStatic
		fun setFactory(factory: Factory) { this.factory = factory }

		@JvmStatic
		fun newInstance(bundle: Bundle?) : PushExtras{
			return factory.create(bundle)
		}

        @JvmField
        val CREATOR: Parcelable.Creator<PushExtras> = object : Parcelable.Creator<PushExtras> {
            override fun createFromParcel(parcel: Parcel): PushExtras {
                // Reads the bundle with this class's loader and builds through newInstance, so the
                // result has the current factory's class, not necessarily the one written.
                return PushExtras.newInstance(parcel.readBundle(PushExtras::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<PushExtras?> { return arrayOfNulls(size) }
        }
    }
}
