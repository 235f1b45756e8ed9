/*
 * Converts MoveTo to and from a structured encoding with two float fields, x and y. Encoding
 * writes x at index 0 and then y at index 1. Decoding loops over the returned indices and records
 * which fields arrived in a bitmask. It passes that bitmask to the MoveTo constructor, which
 * checks it. The static block builds the descriptor that both directions share.
 */
package app.widget.doodle;

import ba.x0_2;

public final class MoveToSerializer implements ba.a0_2 {
    public static final MoveToSerializer INSTANCE = new MoveToSerializer();
    public static final x0_2 descriptor;

    // 各字段的序列化器
    @Override
    public final y9.b[] e() {
        // Serializers are listed in field order, and the same float serializer is used for x and
        // y.
        y9.b floatSerializer = ba.z_2.a;
        return new y9.b[]{floatSerializer, floatSerializer};
    }

    // 反序列化
    @Override
    public final Object b(aa.c_2 decoder) {
        x0_2 descriptor = MoveToSerializer.descriptor;
        aa.a_2 composite = decoder.a(descriptor);
        composite.q();
        boolean reading = true;
        float x = 0.0f;
        float y = 0.0f;
        // A complete read sets bit 1 for x and bit 2 for y, ending at 3.
        int seen = 0;
        while (reading) {
            int index = composite.r(descriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                x = composite.s(descriptor, 0);
                seen |= 1;
            } else if (index == 1) {
                y = composite.s(descriptor, 1);
                seen |= 2;
            } else {
                // Any index other than -1, 0 or 1 throws, carrying that index.
                throw new y9.l_2(index);
            }
        }
        composite.c(descriptor);
        return new MoveTo(seen, x, y);
    }

    // 描述符
    @Override
    public final z9.g_2 a() {
        return descriptor;
    }

    @Override
    public final void d() {
    }

    // 序列化
    @Override
    public final void c(aa.d_2 encoder, Object obj) {
        MoveTo moveTo = (MoveTo) obj;
        x0_2 descriptor = MoveToSerializer.descriptor;
        aa.b composite = encoder.a(descriptor);
        composite.F(descriptor, 0, moveTo.x);
        composite.F(descriptor, 1, moveTo.y);
        composite.c(descriptor);
    }

    static {
        // Both fields are registered as required, in the order that matches indices 0 and 1.
        x0_2 descriptorBuilder = new x0_2("MoveTo", INSTANCE, 2);
        descriptorBuilder.k("x", false);
        descriptorBuilder.k("y", false);
        descriptor = descriptorBuilder;
    }
}
