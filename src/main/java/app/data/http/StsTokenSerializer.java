/*
 * Serializes StsTokenResp as a structure with a single element, token, whose value is a nullable
 * Token handled by StsTokenSerializer2. Decoding collects token and a presence mask for the
 * StsTokenResp constructor. Encoding writes token on every call, including when it is null.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
public final class StsTokenSerializer implements kotlinx.serialization.internal.GeneratedSerializer {

    public static final StsTokenSerializer INSTANCE;
    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    static {
        StsTokenSerializer serializer = new StsTokenSerializer();
        INSTANCE = serializer;
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("app.data.http.StsToken", serializer, 1);
        // token is added as non-optional, so the descriptor reports it as required.
        desc.addElement("token", false);
        descriptor = desc;
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        // getNullable wraps StsTokenSerializer2 so a null token can be read and written.
        return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(StsTokenSerializer2.INSTANCE)};
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        beginStructure.decodeSequentially();
        int mask = 0;
        boolean decodeMore = true;
        // token starts null; if it never appears in the input, the mask stays 0 and null is passed
        // on.
        Token token = null;
        while (decodeMore) {
            int index = beginStructure.decodeElementIndex(descriptor2);
            if (index == -1) {
                decodeMore = false;
            } else if (index == 0) {
                // The previous token is passed as the old value for the element decoder. Mask bit
                // 1 records that token was seen, even when its value was null.
                token = (Token) beginStructure.decodeNullableSerializableElement(descriptor2, 0, StsTokenSerializer2.INSTANCE, token);
                mask |= 1;
            } else {
                throw new kotlinx.serialization.UnknownFieldException(index);
            }
        }
        beginStructure.endStructure(descriptor2);
        return new StsTokenResp(mask, token);
    }

    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
        // The cast expects a StsTokenResp; any other type throws ClassCastException.
        StsTokenResp value = (StsTokenResp) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // There is no default check here: the element is written on every call, and a null token
        // is encoded as the format's null.
        beginStructure.encodeNullableSerializableElement(descriptor2, 0, StsTokenSerializer2.INSTANCE, value.token);
        beginStructure.endStructure(descriptor2);
    }
}
