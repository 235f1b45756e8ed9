/*
 * Encodes and decodes SocialBinding with kotlinx.serialization as six optional elements: deviceId,
 * timestamp, deviceName, area, remoteIp and online. Decoding collects elements in any order into
 * locals plus a presence bitmask and passes both to the SocialBinding constructor. Encoding skips
 * every element that still holds its empty default, '' for strings, 0 for timestamp and false for
 * online, unless the encoder requests defaults.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class SocialBindingSerializer implements GeneratedSerializer {

    public static final SocialBindingSerializer INSTANCE = new SocialBindingSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The decode switch, the encode calls and childSerializers use indices 0 to 5 in this
        // order. Keep them aligned when adding or moving elements.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("app.data.http.SocialBinding", INSTANCE, 6);
        generatedDescriptor.addElement("deviceId", true);
        generatedDescriptor.addElement("timestamp", true);
        generatedDescriptor.addElement("deviceName", true);
        generatedDescriptor.addElement("area", true);
        generatedDescriptor.addElement("remoteIp", true);
        generatedDescriptor.addElement("online", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public SocialBinding deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor generatedDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(generatedDescriptor);
        compositeDecoder.decodeSequentially();
        // The locals are declared in a different order from the elements. Only the index in each
        // case decides which local is filled.
        String deviceName = null;
        String area = null;
        String remoteIp = null;
        String deviceId = null;
        boolean online = false;
        long timestamp = 0;
        int decoding = 1;
        int seen = 0;
        // The bits run from 1 for deviceId to 32 for online. An input with deviceId, timestamp and
        // online ends with seen = 1 | 2 | 32 = 35.
        while (decoding != 0) {
            int index = compositeDecoder.decodeElementIndex(generatedDescriptor);
            switch (index) {
                case -1:
                    decoding = 0;
                    break;
                case 0:
                    deviceId = compositeDecoder.decodeStringElement(generatedDescriptor, 0);
                    seen |= 1;
                    break;
                case 1:
                    timestamp = compositeDecoder.decodeLongElement(generatedDescriptor, 1);
                    seen |= 2;
                    break;
                case 2:
                    deviceName = compositeDecoder.decodeStringElement(generatedDescriptor, 2);
                    seen |= 4;
                    break;
                case 3:
                    area = compositeDecoder.decodeStringElement(generatedDescriptor, 3);
                    seen |= 8;
                    break;
                case 4:
                    remoteIp = compositeDecoder.decodeStringElement(generatedDescriptor, 4);
                    seen |= 16;
                    break;
                case 5:
                    online = compositeDecoder.decodeBooleanElement(generatedDescriptor, 5);
                    seen |= 32;
                    break;
                default:
                    // An index outside 0 to 5 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(generatedDescriptor);
        // No defaults are applied here. Absent strings arrive at the constructor as null, with
        // their bit clear.
        return new SocialBinding(seen, deviceId, timestamp, deviceName, area, remoteIp, online);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        SocialBinding value = (SocialBinding) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor generatedDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(generatedDescriptor);
        // Each string is omitted when it equals '', so a blank deviceName or remoteIp does not
        // appear in the output.
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 0) || !Intrinsics.areEqual(value.deviceId, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 0, value.deviceId);
        }
        // A timestamp of 0 is omitted, so when read back it cannot be told apart from a missing
        // one.
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 1) || value.timestamp != 0) {
            compositeEncoder.encodeLongElement(generatedDescriptor, 1, value.timestamp);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 2) || !Intrinsics.areEqual(value.deviceName, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 2, value.deviceName);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 3) || !Intrinsics.areEqual(value.area, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 3, value.area);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 4) || !Intrinsics.areEqual(value.remoteIp, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 4, value.remoteIp);
        }
        // online is written only when it is true or when defaults are requested. false is the
        // default and is left out.
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 5) || value.online) {
            compositeEncoder.encodeBooleanElement(generatedDescriptor, 5, value.online);
        }
        compositeEncoder.endStructure(generatedDescriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return new KSerializer[0];
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The types follow index order: strings at 0 and 2 to 4, a long at 1 and a boolean at 5.
        return new KSerializer[]{stringSerializer, LongSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer, BooleanSerializer.INSTANCE};
    }
}
