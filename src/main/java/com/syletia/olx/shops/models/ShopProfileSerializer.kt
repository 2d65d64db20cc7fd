/*
 * Turns a shop profile response into ShopProfileModel. It decodes ShopProfileResponse and unwraps
 * its data, then maps the fields into the model, flattening contact, address and details and
 * parsing the two date strings. Of the response's content entries, just the first about-us entry
 * is kept, as an AboutUsContent whose description is read from that entry's JSON data. Encoding
 * throws, so the serializer only decodes.
 */
package com.syletia.olx.shops.models

import com.syletia.olx.shops.models.about.Content
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import pl.norravia.android.util.DateUtils2

object ShopProfileSerializer : KSerializer<ShopProfileModel> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ShopProfile", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: ShopProfileModel,
    ) {
        throw UnsupportedOperationException()
    }

    override fun deserialize(decoder: Decoder): ShopProfileModel {
        val data = ShopProfileResponse.serializer().deserialize(decoder).data

        return with(data) {
            val aboutUsContent =
                content.find { it.type == Content.ContentType.ABOUT_US.typeName }?.let { aboutUsEntry ->
                    val description = (aboutUsEntry.data.jsonObject["description"] as? JsonPrimitive)?.content.orEmpty()
                    listOf(
                        Content.AboutUsContent(
                            header = aboutUsEntry.header,
                            typeString = aboutUsEntry.type,
                            description = description,
                        ),
                    )
                } ?: emptyList()

            ShopProfileModel(
                name = name,
                ownerId = ownerId,
                domain = domain,
                logo = logo,
                banner = banner.mobile,
                url = contact.url,
                phones = contact.phones,
                address =
                    ShopProfileModel.Address(
                        street = address.street,
                        number = address.number,
                        postalCode = address.postalCode,
                        city = address.city,
                    ),
                details =
                    ShopProfileModel.Details(
                        isOnline = details.isOnline,
                        created = DateUtils2.parseIso8601(details.created),
                        lastSeen = DateUtils2.parseIso8601(details.lastSeen),
                        userAdsUrl = details.userAdsUrl,
                        businessType = BusinessType.fromValue(details.businessType),
                    ),
                contentList = aboutUsContent,
            )
        }
    }
}
