package app.helper.scan;

import app.compose2.DispatchLambda2;
import app.serial.JsonDecoder;
import app.serial.JsonElementKt;
import app.serial.JsonEncoder;
import app.serialization.KSerializer;
import app.serial.context.SerialDescriptor;
import app.util3.Intrinsics;
import encoding.Decoder;
import encoding.Encoder;
import internal.IntSerializer;
import internal.PrimitiveSerialDescriptor;
import functions.Function1;
import text.StringsKt;

/**
 * Base for enums stored as JSON integers. Subclasses supply the decode and encode lambdas.
 */
public abstract class IntEnumSerializer implements KSerializer {
    public final PrimitiveSerialDescriptor descriptor = IntSerializer.descriptor;
    public final Function1 decode;
    public final Function1 encode;

    public IntEnumSerializer(DispatchLambda2 dispatchLambda2, DispatchLambda2 dispatchLambda22) {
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
        // Content that is not an integer, such as "1.5" or "x", reaches decode as 0 instead of
        // failing.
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
