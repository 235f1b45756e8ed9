/*
 * Converts SuperVip to and from four optional string fields: lifeTime, status, deadline and
 * lastPurchased, at indices 0 to 3. deserialize gathers whichever fields arrive, plus a presence
 * mask, and passes them to SuperVip's mask constructor. serialize skips a field that holds the
 * empty string unless the format encodes defaults. childSerializers gives one StringSerializer per
 * element in the same index order.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;

public final class SuperVipSerializer implements GeneratedSerializer {
    /**
     * Both are assigned once in the static block. INSTANCE comes first because the descriptor
     * constructor needs the serializer.
     */
    public static final SuperVipSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        SuperVipSerializer superVipSerializer = new SuperVipSerializer();
        INSTANCE = superVipSerializer;
        // The count of 4 must equal the number of addElement calls. Passing true marks each
        // element optional, so any of them may be missing from the input.
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("app.data.http.SuperVip", superVipSerializer, 4);
        serialDesc.addElement("lifeTime", true);
        serialDesc.addElement("status", true);
        serialDesc.addElement("deadline", true);
        serialDesc.addElement("lastPurchased", true);
        descriptor = serialDesc;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // The return value is not used, so decoding always goes through the index loop.
        input.decodeSequentially();
        String lifeTime = null;
        boolean reading = true;
        int seen = 0;
        String status = null;
        String deadline = null;
        // A field that never arrives stays null here, and its bit in seen stays clear.
        String lastPurchased = null;
        // Fields may arrive in any order until index -1. Each read sets its bit in seen (1, 2, 4,
        // 8), and an unknown index throws kotlinx.serialization.UnknownFieldException.
        while (reading) {
            int index = input.decodeElementIndex(serialDesc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                lifeTime = input.decodeStringElement(serialDesc, 0);
                seen |= 1;
            } else if (index == 1) {
                status = input.decodeStringElement(serialDesc, 1);
                seen |= 2;
            } else if (index == 2) {
                deadline = input.decodeStringElement(serialDesc, 2);
                seen |= 4;
            } else if (index != 3) {
                // Indices 0, 1 and 2 are handled first, so only index 3 reaches the else branch.
                throw new kotlinx.serialization.UnknownFieldException(index);
            } else {
                lastPurchased = input.decodeStringElement(serialDesc, 3);
                seen |= 8;
            }
        }
        // endStructure runs only after index -1 has ended the loop.
        input.endStructure(serialDesc);
        // For example, input with only status and deadline gives seen = 2 | 4 = 6.
        return new SuperVip(seen, lifeTime, status, deadline, lastPurchased);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // A non-SuperVip obj throws ClassCastException here. A null obj passes the cast and is
        // then rejected by checkNotNullParameter.
        SuperVip value = (SuperVip) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        boolean encodeLastPurchased = true;
        // The empty string is the default for all four fields. An empty value is written only when
        // output.shouldEncodeElementDefault(serialDesc, 0) is true.
        boolean encodeLifeTime = output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(value.lifeTime, "");
        if (encodeLifeTime) {
            output.encodeStringElement(serialDesc, 0, value.lifeTime);
        }
        boolean encodeStatus = output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(value.status, "");
        if (encodeStatus) {
            output.encodeStringElement(serialDesc, 1, value.status);
        }
        boolean encodeDeadline = output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(value.deadline, "");
        if (encodeDeadline) {
            output.encodeStringElement(serialDesc, 2, value.deadline);
        }
        // Fields 1 to 3 follow the same rule, each checking shouldEncodeElementDefault for its own
        // index.
        if (!output.shouldEncodeElementDefault(serialDesc, 3) && Intrinsics.areEqual(value.lastPurchased, "")) {
            encodeLastPurchased = false;
        }
        if (encodeLastPurchased) {
            output.encodeStringElement(serialDesc, 3, value.lastPurchased);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
    return new KSerializer[0];
  }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        // The order lifeTime, status, deadline, lastPurchased must match the descriptor indices.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new kotlinx.serialization.KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }
}
