package app.data.http;

import kotlin.jvm.internal.Intrinsics;
public final class StsTokenSerializer implements kotlinx.serialization.internal.GeneratedSerializer {

    public static final StsTokenSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        StsTokenSerializer serializer = new StsTokenSerializer();
        INSTANCE = serializer;
        // One element, "token", at index 0 and marked false. Decoding produces a StsTokenResp.
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.StsToken", serializer, 1);
        desc.k("token", false);
        descriptor = desc;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor a() {
        return descriptor;
    }

    @Override
    public final void d() {
    }

    @Override
    public final kotlinx.serialization.KSerializer[] e() {
        return new kotlinx.serialization.KSerializer[]{m3.e.N(StsTokenSerializer2.Instance)};
    }

    @Override
    public final Object b(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder beginStructure = decoder.a(descriptor2);
        beginStructure.q();
        int mask = 0;
        boolean decodeMore = true;
        Token token = null;
        while (decodeMore) {
            int index = beginStructure.r(descriptor2);
            if (index == -1) {
                decodeMore = false;
            } else if (index == 0) {
                // The token read so far is passed into the call, so a second "token" entry is read
                // with the earlier value at hand.
                token = (Token) beginStructure.y(descriptor2, 0, StsTokenSerializer2.Instance, token);
                mask |= 1;
            } else {
                // Any index other than -1 and 0 throws.
                throw new kotlinx.serialization.UnknownFieldException(index);
            }
        }
        beginStructure.c(descriptor2);
        return new StsTokenResp(mask, token);
    }

    @Override
    public final void c(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        StsTokenResp value = (StsTokenResp) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder beginStructure = encoder.a(descriptor2);
        // Index 0 is always written, with no default check.
        beginStructure.t(descriptor2, 0, StsTokenSerializer2.Instance, value.token);
        beginStructure.c(descriptor2);
    }
}
