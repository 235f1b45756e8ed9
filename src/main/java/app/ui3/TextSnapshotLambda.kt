/*
 * Packs two no-argument callbacks into one Function0, chosen by kind. Kind 0 reads the text of an
 * EditText and hands a length-capped copy to a callback. Any other kind builds an array of object
 * serial descriptors. The constructors fill the shared size, source and callback slots, which
 * invoke casts back according to kind.
 */
package app.ui3

import android.widget.EditText
import androidx.compose.ui.node.Ref
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import serial.NamedElements

class TextSnapshotLambda private constructor(
    private val kind: Int,
    private val size: Int,
    private val source: Any,
    private val callback: Any?,
) : Function0<Any?> {

    constructor(textRef: Ref<EditText>, maxLength: Int, onTextChanged: (String) -> Unit) : this(
        kind = 0,
        size = maxLength,
        source = textRef,
        callback = onTextChanged
    )

    constructor(elementCount: Int, serialName: String, descriptor: NamedElements) : this(
        kind = 1,
        size = elementCount,
        source = serialName,
        callback = descriptor
    )

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // An empty Ref or null text gives an empty string, so the callback still runs, with
            // "".
            val editText = (source as Ref<EditText?>).value
            val text = editText?.text?.toString().orEmpty()
            val maxLength = size

            // Cuts the text to at most maxLength characters: "hello" with maxLength 3 gives "hel",
            // and shorter text passes whole.
            val truncated = text.substring(
                startIndex = 0,
                endIndex = minOf(text.length, maxLength)
            )

            (callback as (String) -> Unit).invoke(truncated)
            Unit
        }
        else -> {
            val descriptor = callback as NamedElements
            val serialName = source as String
            // Builds size descriptors, each named serialName plus an element name; serialName "A"
            // with names x and y gives A.x and A.y, so names needs at least size entries.
            Array<SerialDescriptor>(size) {
                val name = serialName + "." + descriptor.names[it]

                buildSerialDescriptor(
                    name,
                    StructureKind.OBJECT
                )
            }
        }
    }
}
