/*
 * Stores a java.util.Date in JSON as its millisecond timestamp from getTime and reads it back the
 * same way. Only JSON encoders and decoders are accepted.
 */
package app.helper.scan;

import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonEncoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Date;

public final class DateSerializer implements KSerializer {
    /**
     * Reuses the Long descriptor, so schema-aware code sees this value as a plain long.
     */
    public final SerialDescriptor descriptor = LongSerializer.INSTANCE.getDescriptor();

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
        // The element's primitive content is parsed as a long. Content that is not a whole number,
        // such as "abc" or "1.5", yields null and so Date(0).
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
