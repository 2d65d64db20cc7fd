/*
 * Describes a named zone that can nest sub-zones to any depth and can travel in an Android Parcel.
 * writeToParcel writes the label and id, then a 1/0 presence flag and the enum name for type, then
 * a presence flag, a count and each child written recursively. CREATOR reads the fields back in
 * exactly that order, so any change to one side must be made to the other. Equality and hashing
 * also recurse through the child list.
 */
package com.syletia.olx.monetization.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a zone that can contain sub-zones.
 *
 * @param label The label of the zone
 * @param id The optional id of the zone
 * @param type An optional [ZoneType] that identifies the zone.
 * @param zones The optional sub-zones for this zone.
 */
class Zone constructor(val label: String,
           val id: String?,
           val type: ZoneType?,
           val zones: List<Zone>? = emptyList()
): Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Zone) return false

        return label == other.label &&
                id == other.id &&
                type == other.type &&
                zones == other.zones
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (zones?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Zone(label=$label, id=$id, type=$type, zones=$zones)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(label)
            writeString(id)

            // The flag tells the reader whether a type name follows; without it a null type would
            // leave the two sides out of step.
            writeInt(if (type != null) 1 else 0)
            if (type != null) {
                writeString(type.name)
            }

            // A null list writes only 0, while an empty list writes 1 and a size of 0, so the two
            // stay distinct after a round trip.
            writeInt(if (zones != null) 1 else 0)
            zones?.let {
                writeInt(zones.size)
                zones.forEach { it.writeToParcel(this, 0) }
            }

        }
    }

    companion object CREATOR : Parcelable.Creator<Zone> {
        override fun createFromParcel(parcel: Parcel): Zone = with(parcel) {
            // Named arguments are evaluated in source order, matching the write order; a null
            // label fails at !!, and an unrecognised type name makes valueOf throw.
            Zone(
                label = readString()!!,
                id = readString(),
                type = if (readInt() == 0) null else ZoneType.valueOf(readString()!!),
                zones = if (readInt() == 0) {
                    null
                } else {
                    // Each child is read by a recursive call that consumes exactly the fields its
                    // own writeToParcel wrote.
                    val zonesSize = readInt()
                    ArrayList<Zone>(zonesSize).apply {
                        for (i in 0 until zonesSize) {
                            add(Zone.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Zone?> = arrayOfNulls(size)
    }
}
