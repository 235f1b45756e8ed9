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

/**
 * Serializer for SuperVip with four string fields: lifeTime, status, deadline and lastPurchased at
 * indices 0 to 3.
 */
public final class SuperVipSerializer implements a0_2 {
    public static final SuperVipSerializer INSTANCE;
    public static final x0_2 descriptor;

    static {
        SuperVipSerializer superVipSerializer = new SuperVipSerializer();
        INSTANCE = superVipSerializer;
        x0_2 serialDesc = new x0_2("app.data.http.SuperVip", superVipSerializer, 4);
        serialDesc.k("lifeTime", true);
        serialDesc.k("status", true);
        serialDesc.k("deadline", true);
        serialDesc.k("lastPurchased", true);
        descriptor = serialDesc;
    }

    @Override
    public final g_2 a() {
        return descriptor;
    }

    @Override
    public final Object b(c_2 decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        x0_2 serialDesc = descriptor;
        a_2 input = decoder.a(serialDesc);
        input.q();
        String lifeTime = null;
        boolean reading = true;
        int seen = 0;
        String status = null;
        String deadline = null;
        String lastPurchased = null;
        // Fields may arrive in any order until index -1. Each read sets its bit in seen (1, 2, 4,
        // 8), and an unknown index throws kotlinx.serialization.UnknownFieldException.
        while (reading) {
            int index = input.r(serialDesc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                lifeTime = input.l(serialDesc, 0);
                seen |= 1;
            } else if (index == 1) {
                status = input.l(serialDesc, 1);
                seen |= 2;
            } else if (index == 2) {
                deadline = input.l(serialDesc, 2);
                seen |= 4;
            } else if (index != 3) {
                throw new kotlinx.serialization.UnknownFieldException(index);
            } else {
                lastPurchased = input.l(serialDesc, 3);
                seen |= 8;
            }
        }
        input.c(serialDesc);
        // seen is passed along with the four values. Fields that never appeared are still null at
        // this point.
        return new SuperVip(seen, lifeTime, status, deadline, lastPurchased);
    }

    @Override
    public final void c(d_2 encoder, Object obj) {
        SuperVip value = (SuperVip) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        x0_2 serialDesc = descriptor;
        b output = encoder.a(serialDesc);
        boolean encodeLastPurchased = true;
        // The empty string is the default for all four fields. An empty value is written only when
        // output.j(serialDesc) is true.
        boolean encodeLifeTime = output.j(serialDesc) || !Intrinsics.areEqual(value.lifeTime, "");
        if (encodeLifeTime) {
            output.E(0, value.lifeTime, serialDesc);
        }
        boolean encodeStatus = output.j(serialDesc) || !Intrinsics.areEqual(value.status, "");
        if (encodeStatus) {
            output.E(1, value.status, serialDesc);
        }
        boolean encodeDeadline = output.j(serialDesc) || !Intrinsics.areEqual(value.deadline, "");
        if (encodeDeadline) {
            output.E(2, value.deadline, serialDesc);
        }
        // Same rule as the three fields above, written as a negated check. lastPurchased is
        // skipped only when defaults are not forced and it is empty.
        if (!output.j(serialDesc) && Intrinsics.areEqual(value.lastPurchased, "")) {
            encodeLastPurchased = false;
        }
        if (encodeLastPurchased) {
            output.E(3, value.lastPurchased, serialDesc);
        }
        output.c(serialDesc);
    }

    @Override
    public final void d() {
    }

    @Override
    public final kotlinx.serialization.KSerializer[] e() {
        i1_2 stringSerializer = i1_2.a;
        // One string serializer per element, in index order. Keep this in step with the descriptor
        // if fields are added.
        return new kotlinx.serialization.KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }
}
