/*
 * Converts TradeExt to and from kotlinx.serialization formats, with all seven string elements
 * driven by position in NAMES. The descriptor, the decoded values array and the child serializers
 * all follow that position. deserialize fills values[index] and sets bit 1 << index in a mask.
 * serialize lists the fields in the same order and writes each one.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer of TradeExt (the WeChat Pay parameters of a trade): seven optional strings, each
 * written under its field name and left out when it is "".
 */
public final class TradeExtSerializer implements GeneratedSerializer {
    public static final TradeExtSerializer INSTANCE = new TradeExtSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;
    /**
     * This order must match serialize's values array and the positional arguments passed to
     * TradeExt. Reordering one without the others swaps fields.
     */
    private static final String[] NAMES = {"appId", "nonceStr", "packageName", "partnerId", "prepayId", "sign", "timeStamp"};

    static {
        // INSTANCE is set at its declaration, which runs before this static block, so the
        // descriptor gets the serializer.
        descriptor = new PluginGeneratedSerialDescriptor("app.data.http.TradeExt", INSTANCE, NAMES.length);
        for (String name : NAMES) {
            descriptor.addElement(name, true);
        }
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        CompositeDecoder input = decoder.beginStructure(descriptor);
        String[] values = new String[NAMES.length];
        int seen = 0;
        while (true) {
            int index = input.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            }
            // DECODE_DONE is handled above. Any other negative code, or an index of 7 or more,
            // throws instead of writing outside values.
            if (index < 0 || index >= NAMES.length) {
                throw new UnknownFieldException(index);
            }
            values[index] = input.decodeStringElement(descriptor, index);
            // Reading only appId (0) and sign (5) gives seen = 1 | 32 = 33, and the other slots
            // stay null.
            seen |= 1 << index;
        }
        input.endStructure(descriptor);
        return new TradeExt(seen, values[0], values[1], values[2], values[3], values[4], values[5], values[6]);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        TradeExt ext = (TradeExt) value;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        String[] values = {ext.appId, ext.nonceStr, ext.packageName, ext.partnerId, ext.prepayId, ext.sign, ext.timeStamp};
        for (int i = 0; i < values.length; i++) {
            // A field equal to "" is left out unless the format asks for defaults. With defaults
            // off, appId "" writes nothing at index 0.
            if (output.shouldEncodeElementDefault(descriptor, i) || !Intrinsics.areEqual(values[i], "")) {
                output.encodeStringElement(descriptor, i, values[i]);
            }
        }
        output.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        KSerializer[] serializers = new KSerializer[NAMES.length];
        // Each of the seven elements uses the same String serializer.
        java.util.Arrays.fill(serializers, StringSerializer.INSTANCE);
        return serializers;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return new KSerializer[0];
    }
}
