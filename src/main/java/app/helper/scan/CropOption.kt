/*
 * Converts a count record to and from a four-element structure: the count type as its raw int, the
 * note, the date as epoch milliseconds, and the list of counted boxes. Encoding and decoding must
 * agree on element indexes 0 to 3 as listed in the descriptor.
 */
package app.helper.scan

import app.scan.CountType
import app.widget.count.CountRec
import app.widget.count.CountRecSerializer
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The count kept with a count page (ScanPageInfo.count): what was counted, the user's remark, when,
 * and the boxes counted.
 */
class CropOption(val value: CountType, val note: String, val date: Date?, val counts: List<CountRec>)

object CropOptionSerializer : KSerializer<CropOption> {
    @Suppress("UNCHECKED_CAST")
    private val countsSerializer = ListSerializer(CountRecSerializer.instance as KSerializer<CountRec>)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.helper.scan.CropOption") {
        element<Int>("value")
        element<String>("note")
        // Marked optional because serialize writes it only when the date is not null.
        element<Long>("date", isOptional = true)
        element("counts", countsSerializer.descriptor)
    }

    override fun serialize(encoder: Encoder, value: CropOption) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.value.value)
        encodeStringElement(descriptor, 1, value.note)
        // A null date writes nothing, and decoding then leaves date null.
        value.date?.let { encodeLongElement(descriptor, 2, it.time) }
        encodeSerializableElement(descriptor, 3, countsSerializer, value.counts)
    }

    override fun deserialize(decoder: Decoder): CropOption = decoder.decodeStructure(descriptor) {
        var type = 0
        var note = ""
        var date: Date? = null
        var counts = emptyList<CountRec>()
        // Reads elements in whatever order they arrive until DECODE_DONE. An index never seen
        // keeps its starting value, so a missing note stays "" and missing counts stay empty.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> type = decodeIntElement(descriptor, 0)
                1 -> note = decodeStringElement(descriptor, 1)
                2 -> date = Date(decodeLongElement(descriptor, 2))
                3 -> counts = decodeSerializableElement(descriptor, 3, countsSerializer)
                else -> error("Unexpected index $index")
            }
        }
        // The raw int is wrapped back into CountType only here, after every element has been read.
        CropOption(CountType(type), note, date, counts)
    }
}
