/*
 * Encodes and decodes Token, a structure of four optional, nullable strings: AccessKeySecret,
 * Expiration, AccessKeyId and SecurityToken. Decoding collects whichever fields appear and records
 * them in a bit mask, then passes both to the Token mask constructor. Encoding writes a field only
 * when it is non-null or the format asks for default values. The descriptor and instance are built
 * once in the static block, and both directions use them.
 */
package app.data.http;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class StsTokenSerializer2 implements GeneratedSerializer {
    public static final StsTokenSerializer2 INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        StsTokenSerializer2 stsTokenSerializer2 = new StsTokenSerializer2();
        INSTANCE = stsTokenSerializer2;
        // The count of 4 must match the four addElement calls; each true marks its element
        // optional, so absent keys are accepted.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("app.data.http.StsToken.Token", stsTokenSerializer2, 4);
        serialDescriptor.addElement("AccessKeySecret", true);
        serialDescriptor.addElement("Expiration", true);
        serialDescriptor.addElement("AccessKeyId", true);
        serialDescriptor.addElement("SecurityToken", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Every child serializer is the nullable wrapper of StringSerializer, so an explicit null
        // is accepted for any of the four fields.
        return new KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        // Elements are still read through the index loop below, so they may arrive in any order.
        input.decodeSequentially();
        boolean decoding = true;
        String accessKeySecret = null;
        String expiration = null;
        String accessKeyId = null;
        String securityToken = null;
        // Bit k of i is set when element k was read: 1 AccessKeySecret, 2 Expiration, 4
        // AccessKeyId, 8 SecurityToken. Input with only AccessKeyId and SecurityToken gives 12.
        int i = 0;
        while (decoding) {
            int index = input.decodeElementIndex(desc);
            if (index != -1) {
                if (index == 0) {
                    // A key that appears twice is read again, and the later value replaces the
                    // earlier one.
                    accessKeySecret = (String) input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, accessKeySecret);
                    i |= 1;
                } else if (index == 1) {
                    expiration = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, expiration);
                    i |= 2;
                } else if (index == 2) {
                    accessKeyId = (String) input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, accessKeyId);
                    i |= 4;
                } else {
                    if (index != 3) {
                        // Any index above 3 raises UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    securityToken = (String) input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, securityToken);
                    i |= 8;
                }
            } else {
                decoding = false;
            }
        }
        input.endStructure(desc);
        // A field that never appeared stays null and its mask bit stays clear.
        return new Token(i, accessKeySecret, expiration, accessKeyId, securityToken);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Token obj = (Token) value;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // A null field is skipped unless the format asks for defaults, so a token with all four
        // fields null encodes as an empty structure otherwise.
        if (output.shouldEncodeElementDefault(desc, 0) || obj.accessKeySecret != null) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, obj.accessKeySecret);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || obj.expiration != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, obj.expiration);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || obj.accessKeyId != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, obj.accessKeyId);
        }
        if (output.shouldEncodeElementDefault(desc, 3) || obj.securityToken != null) {
            output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, obj.securityToken);
        }
        output.endStructure(desc);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }
}
