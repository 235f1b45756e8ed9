/*
 * Converts UploadPolicy objects to and from a ten-element structure for kotlinx.serialization
 * through one shared INSTANCE. Every element is optional and string-valued; content_type and
 * redirect are nullable, and the other eight are plain strings. deserialize gathers elements in
 * input order into locals plus a presence mask and hands both to the UploadPolicy constructor.
 * serialize leaves out each element that equals its default unless the format forces defaults.
 * Unlike the other serializers here, none of its defaults depends on runtime state.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Holds no per-instance state; everything shared is the static INSTANCE and descriptor, both set
 * once in the static initializer.
 */
public final class UploadPolicySerializer implements GeneratedSerializer {
    public static final UploadPolicySerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        UploadPolicySerializer instance = new UploadPolicySerializer();
        INSTANCE = instance;
        // The order of the addElement calls fixes indices 0 to 9 for every method below; the true
        // flag lets input omit any element.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("app.data.http.UploadPolicy", instance, 10);
        desc.addElement("access_id", true);
        desc.addElement("callback", true);
        desc.addElement("content_type", true);
        desc.addElement("host", true);
        desc.addElement("key", true);
        desc.addElement("policy", true);
        desc.addElement("redirect", true);
        desc.addElement("signature", true);
        desc.addElement("xfk", true);
        desc.addElement("xtk", true);
        descriptor = desc;
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
        return new kotlinx.serialization.KSerializer[0];
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        StringSerializer serializer = StringSerializer.INSTANCE;
        // Nullable wrappers appear only at indices 2 and 6, matching the two
        // decodeNullableSerializableElement arms and the two null-checked encode branches.
        return new KSerializer[]{serializer, serializer, BuiltinSerializersKt.getNullable(serializer), serializer, serializer, serializer, BuiltinSerializersKt.getNullable(serializer), serializer, serializer, serializer};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        // Scratch variable used only by the index 6 arm to carry the decoded value into s6.
        String compositeDecodeStringElement;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        composite.decodeSequentially();
        boolean continueParse = true;
        // Bit 1 << i is set when index i is read, so ten elements need bits up to 512.
        int mask = 0;
        String s0 = null;
        String s1 = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        String s5 = null;
        String s6 = null;
        String s7 = null;
        String s8 = null;
        String s9 = null;
        while (continueParse) {
            // A value of -1 ends the loop, an index outside 0 to 9 throws UnknownFieldException,
            // and a repeated index overwrites its local.
            int elementIndex = composite.decodeElementIndex(desc);
            switch (elementIndex) {
                case -1:
                    continueParse = false;
                    break;
                case 0:
                    s0 = composite.decodeStringElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    s1 = composite.decodeStringElement(desc, 1);
                    mask |= 2;
                    break;
                case 2:
                    // A decoded null still sets bit 4, so a present null is distinguishable from a
                    // missing content_type.
                    s2 = (String) composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, s2);
                    mask |= 4;
                    break;
                case 3:
                    s3 = composite.decodeStringElement(desc, 3);
                    mask |= 8;
                    break;
                case 4:
                    s4 = composite.decodeStringElement(desc, 4);
                    mask |= 16;
                    break;
                case 5:
                    s5 = composite.decodeStringElement(desc, 5);
                    mask |= 32;
                    break;
                case 6:
                    compositeDecodeStringElement = (String) composite.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, s6);
                    s6 = compositeDecodeStringElement;
                    mask |= 64;
                    break;
                case 7:
                    s7 = composite.decodeStringElement(desc, 7);
                    mask |= 128;
                    break;
                case 8:
                    s8 = composite.decodeStringElement(desc, 8);
                    mask |= 256;
                    break;
                case 9:
                    s9 = composite.decodeStringElement(desc, 9);
                    mask |= 512;
                    break;
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        composite.endStructure(desc);
        // Example: input with host, key and signature gives mask 8 | 16 | 128 = 152; the seven
        // other locals stay null.
        return new UploadPolicy(mask, s0, s1, s2, s3, s4, s5, s6, s7, s8, s9);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object value) {
        UploadPolicy self = (UploadPolicy) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(self, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        // Each of the eight plain strings is written only when it differs from the same literal
        // default or when the format forces defaults.
        if (composite.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(self.accessId, "")) {
            composite.encodeStringElement(desc, 0, self.accessId);
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(self.callback, "")) {
            composite.encodeStringElement(desc, 1, self.callback);
        }
        // contentType and redirect default to null, so a non-null value is always written and a
        // null one only when defaults are forced.
        if (composite.shouldEncodeElementDefault(desc, 2) || self.contentType != null) {
            composite.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, self.contentType);
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(self.host, "")) {
            composite.encodeStringElement(desc, 3, self.host);
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || !Intrinsics.areEqual(self.key, "")) {
            composite.encodeStringElement(desc, 4, self.key);
        }
        if (composite.shouldEncodeElementDefault(desc, 5) || !Intrinsics.areEqual(self.policy, "")) {
            composite.encodeStringElement(desc, 5, self.policy);
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || self.redirect != null) {
            composite.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, self.redirect);
        }
        if (composite.shouldEncodeElementDefault(desc, 7) || !Intrinsics.areEqual(self.signature, "")) {
            composite.encodeStringElement(desc, 7, self.signature);
        }
        if (composite.shouldEncodeElementDefault(desc, 8) || !Intrinsics.areEqual(self.xfk, "")) {
            composite.encodeStringElement(desc, 8, self.xfk);
        }
        if (composite.shouldEncodeElementDefault(desc, 9) || !Intrinsics.areEqual(self.xtk, "")) {
            composite.encodeStringElement(desc, 9, self.xtk);
        }
        // Closes the structure opened by beginStructure; it must come after the last element.
        composite.endStructure(desc);
    }
}
