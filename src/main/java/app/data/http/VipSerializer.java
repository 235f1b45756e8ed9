/*
 * Converts a VIP record to and from a kotlinx.serialization format with three long fields and one
 * boolean status, all optional. One INSTANCE owns the descriptor. deserialize reads elements in
 * any order, records each in a bitmask, and passes the mask and the values to the Vip constructor.
 * serialize omits any element equal to 0 or false unless the format encodes defaults.
 */
package app.data.http;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VipSerializer implements GeneratedSerializer {
    public static final VipSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        VipSerializer serializer = new VipSerializer();
        INSTANCE = serializer;
        // Four optional elements with indexes fromTime 0, deadline 1, lastPurchased 2 and status
        // 3.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("app.data.http.Vip", serializer, 4);
        builder.addElement("fromTime", true);
        builder.addElement("deadline", true);
        builder.addElement("lastPurchased", true);
        builder.addElement("status", true);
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
        dec.decodeSequentially();
        // The primitives start at 0 and false; an element missing from the input keeps that value
        // and its bit stays clear.
        long fromTime = 0L;
        long deadline = 0L;
        long lastPurchased = 0L;
        boolean status = false;
        boolean cont = true;
        int seen = 0;

        while (cont) {
            int idx = dec.decodeElementIndex(desc);
            if (idx == -1) {
                cont = false;
            } else if (idx == 0) {
                fromTime = dec.decodeLongElement(desc, 0);
                // Bit i marks element i as read. For example, a payload with deadline and status
                // gives 0b1010 = 10.
                seen |= 0b1;
            } else if (idx == 1) {
                deadline = dec.decodeLongElement(desc, 1);
                seen |= 0b10;
            } else if (idx == 2) {
                lastPurchased = dec.decodeLongElement(desc, 2);
                seen |= 0b100;
            } else if (idx == 3) {
                status = dec.decodeBooleanElement(desc, 3);
                seen |= 0b1000;
            } else {
                // Indexes above 3 are rejected.
                throw new UnknownFieldException(idx);
            }
        }
        dec.endStructure(desc);
        return new Vip(seen, fromTime, deadline, lastPurchased, status);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        Vip self = (Vip) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(self, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder enc = encoder.beginStructure(desc);
        // A zero fromTime is left out unless defaults are encoded, and the next two longs follow
        // the same rule.
        if (enc.shouldEncodeElementDefault(desc, 0) || self.fromTime != 0L) {
            enc.encodeLongElement(desc, 0, self.fromTime);
        }
        if (enc.shouldEncodeElementDefault(desc, 1) || self.deadline != 0L) {
            enc.encodeLongElement(desc, 1, self.deadline);
        }
        if (enc.shouldEncodeElementDefault(desc, 2) || self.lastPurchased != 0L) {
            enc.encodeLongElement(desc, 2, self.lastPurchased);
        }
        // status is written only when it is true or when the format encodes defaults, so a false
        // status is normally absent from the output.
        if (enc.shouldEncodeElementDefault(desc, 3) || self.status) {
            enc.encodeBooleanElement(desc, 3, self.status);
        }
        enc.endStructure(desc);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Vip has no type parameters, so the array is empty.
        return new KSerializer[0];
    }

    @Override
    public KSerializer[] childSerializers() {
        // The order matches the descriptor: three longs, then a boolean.
        return new KSerializer[]{LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }
}
