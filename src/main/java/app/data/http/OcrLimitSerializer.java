/*
 * Converts OcrLimit to and from any kotlinx.serialization format through one static descriptor
 * built at class load. deserialize reads whatever element indices the decoder reports in any
 * order, stores each value and sets a bit in a mask. It then passes the mask with the three values
 * to OcrLimit's constructor. serialize writes all three fields in index order.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Serializer for OcrLimit: three required elements, the boolean enable and the ints limit and used,
 * at indices 0 to 2.
 */
public final class OcrLimitSerializer implements GeneratedSerializer {
    public static final OcrLimitSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The descriptor is handed this serializer object, so the instance is created first.
        OcrLimitSerializer serializer = new OcrLimitSerializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("app.data.http.OcrLimit", serializer, 3);
        // false marks each element required. The order of these calls fixes indices 0, 1 and 2,
        // which deserialize and serialize use.
        builder.addElement("enable", false);
        builder.addElement("limit", false);
        builder.addElement("used", false);
        descriptor = builder;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder dec = decoder.beginStructure(desc);
        boolean enable = false;
        int limit = 0;
        int used = 0;
        // One bit per element read: enable sets 1, limit 2, used 4. A body holding only limit and
        // used gives 6.
        int seen = 0;
        boolean cont = true;
        while (cont) {
            int idx = dec.decodeElementIndex(desc);
            // -1 is CompositeDecoder.DECODE_DONE, the end of the structure.
            if (idx == -1) {
                cont = false;
            } else if (idx == 0) {
                enable = dec.decodeBooleanElement(desc, 0);
                seen |= 1;
            } else if (idx == 1) {
                limit = dec.decodeIntElement(desc, 1);
                seen |= 2;
            } else if (idx == 2) {
                used = dec.decodeIntElement(desc, 2);
                seen |= 4;
            } else {
                // An index outside 0..2 stops decoding with an exception instead of being skipped.
                throw new UnknownFieldException(idx);
            }
        }
        dec.endStructure(desc);
        // Elements absent from the input reach the constructor as false or 0, alongside the mask.
        return new OcrLimit(seen, enable, limit, used);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        OcrLimit self = (OcrLimit) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(self, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder enc = encoder.beginStructure(desc);
        // All three elements are written every time, with no check for default values.
        enc.encodeBooleanElement(desc, 0, self.enable);
        enc.encodeIntElement(desc, 1, self.limit);
        enc.encodeIntElement(desc, 2, self.used);
        enc.endStructure(desc);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // OcrLimit has no type parameters, so the array is empty.
        return new KSerializer[0];
    }

    @Override
    public KSerializer[] childSerializers() {
        // The order matches the descriptor's elements: boolean, int, int.
        return new KSerializer[]{BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
    }
}
