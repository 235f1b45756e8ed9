package app.helper.scan;

import internal.LongSerializer;
import internal.PrimitiveSerialDescriptor;
import app.serial.JsonDecoder;
import app.serial.JsonElementKt;
import app.serial.JsonEncoder;
import app.serialization.KSerializer;
import app.serial.context.SerialDescriptor;
import encoding.Decoder;
import encoding.Encoder;
import app.util3.Intrinsics;
import text.StringsKt;

import java.util.Date;

/**
 * Stores a Date as its epoch millisecond count under the long primitive descriptor. Works with
 * JSON encoders and decoders only.
 */
public final class DateSerializer implements KSerializer {
    public final PrimitiveSerialDescriptor descriptor = LongSerializer.descriptor;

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
        // Content that is not a whole number, such as "abc" or "1.5", decodes to epoch 0 instead
        // of throwing.
        Long parseLongOrNull = StringsKt.toLongOrNull(JsonElementKt.getJsonPrimitive(((JsonDecoder) decoder).decodeJsonElement()).getContent());
        return new Date(parseLongOrNull != null ? parseLongOrNull.longValue() : 0L);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Date date = (Date) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(date, "value");
        if (!(encoder instanceof JsonEncoder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        ((JsonEncoder) encoder).encodeJsonElement(JsonElementKt.JsonPrimitive(date.getTime()));
    }
}
