/*
 * Lets kotlinx.serialization store OffsetDateTime as a single string. Both directions delegate to
 * DateTimeConverter with its ISO offset default, so a value round-trips with its offset kept.
 */
package com.norravia.common.datetime

import java.time.OffsetDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    /**
     * The STRING primitive kind makes formats encode the value as a plain string rather than a
     * structure.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("OffsetDateTime", PrimitiveKind.STRING)

    /**
     * Malformed input makes the parse throw, which aborts the whole decode.
     */
    override fun deserialize(decoder: Decoder) = DateTimeConverter.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        encoder.encodeString(DateTimeConverter.format(value))
    }
}
