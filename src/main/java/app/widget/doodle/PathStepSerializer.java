/*
 * Converts PathStep to and from a structured encoding with three fields: size as a float, color as
 * an int, and ops as a list. The ops list is handled by the serializer stored at
 * PathStep.serializers[2]. Decoding uses the same index loop as MoveToSerializer and gathers a
 * bitmask of the fields it read, which then goes to the PathStep constructor. Encoding always
 * writes size and color, but writes ops only under the condition in c. The static block builds the
 * shared descriptor.
 */
package app.widget.doodle;

import ba.x0_2;

import java.util.ArrayList;

public final class PathStepSerializer implements ba.a0_2 {
    public static final PathStepSerializer INSTANCE = new PathStepSerializer();
    public static final x0_2 descriptor;

    // 各字段的序列化器
    @Override
    public final y9.b[] e() {
        // The float serializer is the same one MoveToSerializer uses, and the list serializer
        // comes from PathStep's own table, so both directions agree.
        y9.b opsSerializer = PathStep.serializers[2];
        return new y9.b[]{ba.z_2.a, ba.f0_2.a, opsSerializer};
    }

    // 反序列化
    @Override
    public final Object b(aa.c_2 decoder) {
        x0_2 descriptor = PathStepSerializer.descriptor;
        aa.a_2 composite = decoder.a(descriptor);
        y9.b[] serializerArr = PathStep.serializers;
        composite.q();
        float size = 0.0f;
        int color = 0;
        ArrayList list = null;
        boolean reading = true;
        // Bits 1, 2 and 4 mark size, color and ops; input with no ops leaves seen at 3.
        int seen = 0;
        while (reading) {
            int index = composite.r(descriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                size = composite.s(descriptor, 0);
                seen |= 1;
            } else if (index == 1) {
                color = composite.F(descriptor, 1);
                seen |= 2;
            } else if (index == 2) {
                // The list read so far is passed back in, and the result is cast to ArrayList; if
                // ops never appears, list is still null when it reaches the constructor.
                list = (ArrayList) composite.j(descriptor, 2, serializerArr[2], list);
                seen |= 4;
            } else {
                throw new y9.l_2(index);
            }
        }
        composite.c(descriptor);
        return new PathStep(seen, size, color, list);
    }

    // 描述符
    @Override
    public final z9.g_2 a() {
        return descriptor;
    }

    @Override
    public final void d() {
    }

    // 序列化；ops 为空列表时可省略
    @Override
    public final void c(aa.d_2 encoder, Object obj) {
        PathStep pathStep = (PathStep) obj;
        x0_2 descriptor = PathStepSerializer.descriptor;
        aa.b composite = encoder.a(descriptor);
        composite.F(descriptor, 0, pathStep.size);
        composite.A(1, pathStep.color, descriptor);
        // A non-empty ops list always differs from a fresh empty ArrayList and is therefore
        // written; an empty list is written only when the first check returns true.
        if (composite.j(descriptor) || !kotlin.jvm.internal.Intrinsics.areEqual(pathStep.ops, new ArrayList<>())) {
            composite.B(descriptor, 2, PathStep.serializers[2], pathStep.ops);
        }
        composite.c(descriptor);
    }

    static {
        x0_2 descriptorBuilder = new x0_2("PathStep", INSTANCE, 3);
        descriptorBuilder.k("size", false);
        descriptorBuilder.k("color", false);
        // Only ops is flagged optional, which matches the conditional write in c.
        descriptorBuilder.k("ops", true);
        descriptor = descriptorBuilder;
    }
}
