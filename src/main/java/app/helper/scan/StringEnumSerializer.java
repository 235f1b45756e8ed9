package app.helper.scan;

import encoding.Decoder;
import encoding.Encoder;
import app.compose2.DispatchLambda2;
import app.serial.JsonDecoder;
import app.serial.JsonElementKt;
import app.serial.JsonEncoder;
import app.serial.JsonNull;
import app.serial.JsonPrimitive;
import app.serialization.KSerializer;
import app.serial.context.SerialDescriptor;
import app.util3.Intrinsics;
import internal.PrimitiveSerialDescriptor;
import internal.StringSerializer;
import functions.Function1;

/**
 * Encodes a value as a JSON string through the STRING_ENCODE and STRING_DECODE lambdas. Works with
 * JSON encoders and decoders only.
 */
public abstract class StringEnumSerializer implements KSerializer {
    public final PrimitiveSerialDescriptor descriptor = StringSerializer.descriptor;
    public final Function1 decode = DispatchLambda2.STRING_DECODE;
    public final Function1 encode = DispatchLambda2.STRING_ENCODE;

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
        JsonPrimitive asPrimitive = JsonElementKt.getJsonPrimitive(((JsonDecoder) decoder).decodeJsonElement());
        // A JSON null is passed to decode as null, not as the primitive's text.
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
