/*
 * Encodes and decodes ReqResumeEntity with kotlinx.serialization as nine optional elements: eight
 * strings and one long, time. Decoding reads elements in any order, records each in a presence
 * bitmask and passes the mask and the values to the ReqResumeEntity constructor. Encoding writes
 * an element only when it differs from its empty default, '' for strings and 0 for time, unless
 * the encoder requests defaults.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ReqResumeEntitySerializer implements GeneratedSerializer {

    public static final ReqResumeEntitySerializer INSTANCE = new ReqResumeEntitySerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The serial name and element names are what appear in encoded output. 'x.cf' and 'x.ky'
        // are single keys that contain a dot, not nested objects, and they map to the cf and ky
        // properties.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("app.data.http.reqResumeEntity", INSTANCE, 9);
        // Indices 0 to 8 follow this order and must stay aligned with the decode switch, the
        // encode calls and childSerializers.
        generatedDescriptor.addElement("act", true);
        generatedDescriptor.addElement("ext", true);
        generatedDescriptor.addElement("key", true);
        generatedDescriptor.addElement("product", true);
        generatedDescriptor.addElement("sign", true);
        generatedDescriptor.addElement("sk", true);
        generatedDescriptor.addElement("time", true);
        generatedDescriptor.addElement("x.cf", true);
        generatedDescriptor.addElement("x.ky", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public ReqResumeEntity deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor generatedDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(generatedDescriptor);
        compositeDecoder.decodeSequentially();
        String act = null;
        String ext = null;
        String key = null;
        String product = null;
        String sign = null;
        String sk = null;
        // Each local starts at 0 or null and keeps that value when its element is absent. Only the
        // bitmask tells the constructor which values were actually read.
        long time = 0;
        String cf = null;
        String ky = null;
        int decoding = 1;
        int seen = 0;
        // The bits run from 1 for act to 256 for ky. An input with all nine elements ends with
        // seen = 511, and one with only sign and time gives 16 | 64 = 80.
        while (decoding != 0) {
            int index = compositeDecoder.decodeElementIndex(generatedDescriptor);
            switch (index) {
                case -1:
                    decoding = 0;
                    break;
                case 0:
                    act = compositeDecoder.decodeStringElement(generatedDescriptor, 0);
                    seen |= 1;
                    break;
                case 1:
                    ext = compositeDecoder.decodeStringElement(generatedDescriptor, 1);
                    seen |= 2;
                    break;
                case 2:
                    key = compositeDecoder.decodeStringElement(generatedDescriptor, 2);
                    seen |= 4;
                    break;
                case 3:
                    product = compositeDecoder.decodeStringElement(generatedDescriptor, 3);
                    seen |= 8;
                    break;
                case 4:
                    sign = compositeDecoder.decodeStringElement(generatedDescriptor, 4);
                    seen |= 16;
                    break;
                case 5:
                    sk = compositeDecoder.decodeStringElement(generatedDescriptor, 5);
                    seen |= 32;
                    break;
                case 6:
                    time = compositeDecoder.decodeLongElement(generatedDescriptor, 6);
                    seen |= 64;
                    break;
                case 7:
                    cf = compositeDecoder.decodeStringElement(generatedDescriptor, 7);
                    seen |= 128;
                    break;
                case 8:
                    ky = compositeDecoder.decodeStringElement(generatedDescriptor, 8);
                    seen |= 256;
                    break;
                default:
                    // An unknown index aborts decoding with UnknownFieldException instead of being
                    // skipped.
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(generatedDescriptor);
        // No defaults are applied in this method. Absent strings reach the constructor as null,
        // with their bit clear.
        return new ReqResumeEntity(seen, act, ext, key, product, sign, sk, time, cf, ky);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // The cast comes before the null checks, so an argument that is not a ReqResumeEntity
        // fails with ClassCastException.
        ReqResumeEntity value = (ReqResumeEntity) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        PluginGeneratedSerialDescriptor generatedDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(generatedDescriptor);
        // Each string element is omitted when it equals ''. For example, a value whose sign is ''
        // encodes without a sign key, and a decoder then sees sign as absent rather than empty.
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 0) || !Intrinsics.areEqual(value.act, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 0, value.act);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 1) || !Intrinsics.areEqual(value.ext, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 1, value.ext);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 2) || !Intrinsics.areEqual(value.key, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 2, value.key);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 3) || !Intrinsics.areEqual(value.product, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 3, value.product);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 4) || !Intrinsics.areEqual(value.sign, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 4, value.sign);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 5) || !Intrinsics.areEqual(value.sk, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 5, value.sk);
        }
        // time is omitted when it is 0, so a zero time and a missing time encode the same way.
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 6) || value.time != 0) {
            compositeEncoder.encodeLongElement(generatedDescriptor, 6, value.time);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 7) || !Intrinsics.areEqual(value.cf, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 7, value.cf);
        }
        if (compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 8) || !Intrinsics.areEqual(value.ky, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 8, value.ky);
        }
        compositeEncoder.endStructure(generatedDescriptor);
    }

    @Override
  public final kotlinx.serialization.KSerializer[] typeParametersSerializers() {
    return new kotlinx.serialization.KSerializer[0];
  }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // One StringSerializer instance fills the eight string slots, and LongSerializer sits at
        // index 6 to match time.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, LongSerializer.INSTANCE, stringSerializer, stringSerializer};
    }
}
