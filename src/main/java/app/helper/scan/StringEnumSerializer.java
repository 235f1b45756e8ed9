/*
 * Base serializer that stores an OcrLang as a bare JSON string. The decode and encode functions
 * are fixed here: decode wraps the string in an OcrLang, and encode reads back its value, so every
 * subclass maps OcrLang. Only JSON encoders and decoders are accepted.
 */
package app.helper.scan;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import app.sdk.OcrLang;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonEncoder;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.functions.Function1;

public abstract class StringEnumSerializer implements KSerializer {
    /**
     * Uses the String descriptor, so the value appears as a plain string in the schema.
     */
    public final SerialDescriptor descriptor = StringSerializer.INSTANCE.getDescriptor();
    public final Function1 decode = lang -> new OcrLang((String) lang);
    public final Function1 encode = lang -> ((OcrLang) lang).value;

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        if (!(decoder instanceof JsonDecoder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // The element must be a primitive; an object or an array makes getJsonPrimitive throw.
        JsonPrimitive asPrimitive = JsonElementKt.getJsonPrimitive(((JsonDecoder) decoder).decodeJsonElement());
        // A JSON null gives null content, which is passed into OcrLang as is. A string such as
        // "eng" gives its unquoted text.
        return this.decode.invoke(asPrimitive instanceof JsonNull ? null : asPrimitive.getContent());
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        if (!(encoder instanceof JsonEncoder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        ((JsonEncoder) encoder).encodeJsonElement(JsonElementKt.JsonPrimitive((String) this.encode.invoke(obj)));
    }
}
