/*
 * Base class for serializers that store a wrapped integer code as a bare JSON number. A subclass
 * passes two functions to the constructor: decode turns an int into the value object, and encode
 * turns the value back into a Number. Only JSON encoders and decoders are accepted.
 */
package app.helper.scan;

import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonEncoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public abstract class IntEnumSerializer implements KSerializer {
    /**
     * Borrows the Int descriptor, so the value appears as a plain int in the schema.
     */
    public final SerialDescriptor descriptor = IntSerializer.INSTANCE.getDescriptor();
    public final Function1 decode;
    public final Function1 encode;

    public IntEnumSerializer(Function1 dispatchLambda2, Function1 dispatchLambda22) {
        this.decode = dispatchLambda2;
        this.encode = dispatchLambda22;
    }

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
        // Content that does not parse as an int, such as "2.5" or "x", falls back to code 0 before
        // decode is applied.
        Integer parseIntOrNull = StringsKt.toIntOrNull(JsonElementKt.getJsonPrimitive(((JsonDecoder) decoder).decodeJsonElement()).getContent());
        return this.decode.invoke(Integer.valueOf(parseIntOrNull != null ? parseIntOrNull.intValue() : 0));
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        if (!(encoder instanceof JsonEncoder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        ((JsonEncoder) encoder).encodeJsonElement(JsonElementKt.JsonPrimitive((Number) this.encode.invoke(obj)));
    }
}
