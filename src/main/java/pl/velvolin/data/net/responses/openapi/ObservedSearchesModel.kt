/*
 * Holds one page of observed searches with its metadata, pagination links and an optional error,
 * and flattens it into an Android Parcel and back. Total count and the current and next page links
 * are read through the metadata and pagination objects, so they are null when those objects are
 * missing. writeToParcel and CREATOR share a fixed layout: list size, the searches, then metadata,
 * pagination and error, with each nullable one behind a 1 or 0 flag. Changing one side without the
 * other shifts every later read.
 */
package pl.velvolin.data.net.responses.openapi

import android.os.Parcel
import android.os.Parcelable
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.ResponseMarker
import pl.velvolin.app.observed.data.ObservedSearchListMetadataModel
import pl.velvolin.data.openapi.ObservedSearch

class ObservedSearchesModel(
    val data: List<ObservedSearch> = listOf(),
    val metadata: ObservedSearchListMetadataModel? = null,
    val pagination: Pagination? = null,
    var error: BaseError? = null
) : ResponseMarker, Parcelable {

    fun isValid(): Boolean = error == null

    /**
     * Only the error decides validity here, so an empty search list still counts as valid data.
     */
    fun isDataValid(): Boolean = isValid()

    val totalCount: Int?
        get() = metadata?.getTotalCount()

    val thisPage: String?
        get() = pagination?.self

    val nextPage: String?
        get() = pagination?.next

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many searches to rebuild. For example, two
        // searches write 2 followed by each search's bytes.
        dest.writeInt(data.size)
        data.forEach {
            it.writeToParcel(dest, 0)
        }

        if (metadata != null) {
            dest.writeInt(1)
            metadata.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (pagination != null) {
            dest.writeInt(1)
            pagination.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (error != null) {
            dest.writeInt(1)
            error!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ObservedSearchesModel> {
        override fun createFromParcel(source: Parcel): ObservedSearchesModel = ObservedSearchesModel(
            data = List<ObservedSearch>(source.readInt()) {
                ObservedSearch.CREATOR.createFromParcel(source)
            },
            metadata = if (source.readInt() != 0) {
                ObservedSearchListMetadataModel.CREATOR.createFromParcel(source)
            } else {
                null
            },
            pagination = if (source.readInt() != 0) {
                Pagination.CREATOR.createFromParcel(source)
            } else {
                null
            },
            error = if (source.readInt() != 0) {
                BaseError.CREATOR.createFromParcel(source)
            } else {
                null
            }
        )

        override fun newArray(size: Int): Array<ObservedSearchesModel?> = arrayOfNulls(size)
    }

    /**
     * Holds the links to the current and next page. Either may be null, and writeString and
     * readString carry that null through the parcel in the order self, then next.
     */
    class Pagination(
        val self: String? = null,
        val next: String? = null
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(self)
            dest.writeString(next)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Pagination> {
            override fun createFromParcel(source: Parcel): Pagination = Pagination(
                self = source.readString(),
                next = source.readString()
            )

            override fun newArray(size: Int): Array<Pagination?> = arrayOfNulls(size)
        }
    }
}
