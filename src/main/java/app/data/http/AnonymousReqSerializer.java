/*
 * Converts ClientInfo2 objects to and from a six-element structure for kotlinx.serialization
 * through one shared INSTANCE. The static descriptor fixes the element names and their order.
 * deserialize walks whatever element indices the decoder reports, keeps each string in a local and
 * records which ones arrived in a bit mask, then builds ClientInfo2 from the mask and the six
 * strings. serialize writes an element only when the format forces defaults or the value differs
 * from its default. Several of those defaults are read from AppContext at the moment of encoding.
 */
package app.data.http;

import app.context.AppContext;
import kotlin.jvm.internal.Intrinsics;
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

/**
 * Serializer for ClientInfo2. It has six non-null string elements, all optional, and index i maps
 * to mask bit 1 << i, e.g. index 5 gives 32.
 */
public final class AnonymousReqSerializer implements GeneratedSerializer {
    /**
     * Singleton returned by AnonymousReqCompanion; the static block creates it first because the
     * descriptor constructor takes it as an argument.
     */
    public static final AnonymousReqSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        AnonymousReqSerializer instance = new AnonymousReqSerializer();
        INSTANCE = instance;
        // The order of the addElement calls fixes indices 0 to 5, and childSerializers, both
        // deserialize and serialize use those indices, so they must stay in step. Renaming an
        // addElement string changes only the key that is read and written.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("app.data.http.ClientInfo2", instance, 6);
        desc.addElement("product", true);
        desc.addElement("device_id", true);
        desc.addElement("device_name", true);
        desc.addElement("qd", true);
        desc.addElement("version", true);
        desc.addElement("country_code", true);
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
        // One StringSerializer per element, in descriptor order; none is wrapped as nullable,
        // matching the decodeStringElement calls below.
        return new KSerializer[]{serializer, serializer, serializer, serializer, serializer, serializer};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        composite.decodeSequentially();
        // The flag ends the loop and mask collects presence bits; each local stays null if its
        // element never appears in the input.
        boolean continueParse = true;
        int mask = 0;
        String s0 = null;
        String s1 = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        String s5 = null;
        while (continueParse) {
            // Indices arrive in input order, not descriptor order. A value of -1 ends the
            // structure, a repeated index overwrites the earlier value, and any other unlisted
            // value throws UnknownFieldException.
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
                    s2 = composite.decodeStringElement(desc, 2);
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
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        composite.endStructure(desc);
        // Example: input holding only device_id and version gives mask 2 | 16 = 18 and leaves s0,
        // s2, s3 and s5 null.
        return new ClientInfo2(mask, s0, s1, s2, s3, s4, s5);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object value) {
        ClientInfo2 self = (ClientInfo2) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(self, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        // shouldEncodeElementDefault lets the format force every element out; otherwise product is
        // written only when it differs from its literal default.
        if (composite.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(self.product, "xdscanner")) {
            composite.encodeStringElement(desc, 0, self.product);
        }
        Object json = HttpConfig.getJson();
        // The device-id default is read from AppContext at encode time, so a deviceId equal to the
        // current device id is left out.
        if (composite.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(self.deviceId, AppContext.getDeviceId())) {
            composite.encodeStringElement(desc, 1, self.deviceId);
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || !Intrinsics.areEqual(self.ext, "")) {
            composite.encodeStringElement(desc, 2, self.ext);
        }
        // sk is compared with AppContext.getChannel() rather than with a literal.
        if (composite.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(self.sk, app.context.AppContext.getChannel())) {
            composite.encodeStringElement(desc, 3, self.sk);
        }
        // The default version is the name, a dot, then the code: name 2.3 and code 41 give 2.3.41,
        // and an equal version is omitted.
        if (composite.shouldEncodeElementDefault(desc, 4) || !Intrinsics.areEqual(self.version, AppContext.getVersionName() + "." + String.valueOf(AppContext.getVersionCode()))) {
            composite.encodeStringElement(desc, 4, self.version);
        }
        if (composite.shouldEncodeElementDefault(desc, 5) || !Intrinsics.areEqual(self.channel, "chn")) {
            composite.encodeStringElement(desc, 5, self.channel);
        }
        // Closes the structure opened by beginStructure; it must come after the last element.
        composite.endStructure(desc);
    }
}
