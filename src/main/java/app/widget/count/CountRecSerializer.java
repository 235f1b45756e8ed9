/*
 * Serializes CountRec as a structure of ten named elements, each optional with a default of zero,
 * an empty string or false. Encoding writes an element only when it differs from its default or
 * the format asks for defaults. Decoding accepts elements in any order, records which arrived in a
 * bit mask and passes that mask to the masked CountRec constructor, so absent ones take their
 * defaults. Element indices 0 to 9 must stay aligned across the descriptor, childSerializers, both
 * methods and the constructor's bits.
 */
package app.widget.count;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class CountRecSerializer implements GeneratedSerializer {
    public static final PluginGeneratedSerialDescriptor descriptor;
    public static final CountRecSerializer instance;

    static {
        // The instance is created first because the descriptor keeps a reference to it.
        CountRecSerializer countRecSerializer = new CountRecSerializer();
        instance = countRecSerializer;
        descriptor = new PluginGeneratedSerialDescriptor("app.widget.count.CountRec", countRecSerializer, 10);
        // The true flag marks each element optional, so input lacking it still decodes.
        descriptor.addElement("imgWidth", true);
        descriptor.addElement("imgHeight", true);
        descriptor.addElement("cls", true);
        descriptor.addElement("score", true);
        descriptor.addElement("confidence", true);
        descriptor.addElement("left", true);
        descriptor.addElement("top", true);
        descriptor.addElement("right", true);
        descriptor.addElement("bottom", true);
        descriptor.addElement("byUser", true);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One serializer per element, in descriptor index order.
        return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CountRec countRec = (CountRec) obj;
        PluginGeneratedSerialDescriptor generatedDescriptor = descriptor;
        // Every branch below writes into this encoder, and endStructure closes it after the last
        // element.
        CompositeEncoder compositeEncoder = encoder.beginStructure(generatedDescriptor);
        // Each property is written only when it differs from its default, unless defaults must be encoded.
        boolean j = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 0);
        int i = countRec.imgWidth;
        // With defaults not required, a record whose only non-default field is imgWidth 640
        // encodes as that single element.
        if (j || i != 0) {
            compositeEncoder.encodeIntElement(generatedDescriptor, 0, i);
        }
        boolean j2 = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 1);
        int i2 = countRec.imgHeight;
        if (j2 || i2 != 0) {
            compositeEncoder.encodeIntElement(generatedDescriptor, 1, i2);
        }
        boolean j3 = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 2);
        String str = countRec.cls;
        // An empty class name equals the default, so it is left out unless defaults are required.
        if (j3 || !Intrinsics.areEqual(str, "")) {
            compositeEncoder.encodeStringElement(generatedDescriptor, 2, str);
        }
        boolean j4 = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 3);
        float f = countRec.score;
        if (j4 || Float.compare(f, 0.0f) != 0) {
            compositeEncoder.encodeFloatElement(generatedDescriptor, 3, f);
        }
        boolean j5 = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 4);
        float f2 = countRec.confidence;
        if (j5 || Float.compare(f2, 0.0f) != 0) {
            compositeEncoder.encodeFloatElement(generatedDescriptor, 4, f2);
        }
        boolean j6 = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 5);
        float f3 = countRec.left;
        if (j6 || Float.compare(f3, 0.0f) != 0) {
            compositeEncoder.encodeFloatElement(generatedDescriptor, 5, f3);
        }
        boolean j7 = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 6);
        float f4 = countRec.top;
        if (j7 || Float.compare(f4, 0.0f) != 0) {
            compositeEncoder.encodeFloatElement(generatedDescriptor, 6, f4);
        }
        boolean j8 = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 7);
        float f5 = countRec.right;
        if (j8 || Float.compare(f5, 0.0f) != 0) {
            compositeEncoder.encodeFloatElement(generatedDescriptor, 7, f5);
        }
        boolean j9 = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 8);
        float f6 = countRec.bottom;
        if (j9 || Float.compare(f6, 0.0f) != 0) {
            compositeEncoder.encodeFloatElement(generatedDescriptor, 8, f6);
        }
        boolean j10 = compositeEncoder.shouldEncodeElementDefault(generatedDescriptor, 9);
        boolean z = countRec.byUser;
        // byUser defaults to false, so it is written only when true or when defaults are required.
        if (j10 || z) {
            compositeEncoder.encodeBooleanElement(generatedDescriptor, 9, z);
        }
        compositeEncoder.endStructure(generatedDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor generatedDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(generatedDescriptor);
        compositeDecoder.decodeSequentially();
        // Bit n of i records that element n was present in the input.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        boolean z2 = false;
        float f = 0.0f;
        float f2 = 0.0f;
        float f3 = 0.0f;
        float f4 = 0.0f;
        float f5 = 0.0f;
        float f6 = 0.0f;
        // Stays null when cls is absent; the constructor then ignores it because bit 4 is unset,
        // and stores an empty string.
        String str = null;
        boolean z = true;
        while (z) {
            // Returns the next element index present; -1 is the decoder's end-of-structure value
            // and ends the loop.
            int r = compositeDecoder.decodeElementIndex(generatedDescriptor);
            switch (r) {
                case -1:
                    z = false;
                    break;
                case 0:
                    // A repeated element overwrites the earlier value; its bit is already set.
                    i2 = compositeDecoder.decodeIntElement(generatedDescriptor, 0);
                    i |= 1;
                    break;
                case 1:
                    i3 = compositeDecoder.decodeIntElement(generatedDescriptor, 1);
                    i |= 2;
                    break;
                case 2:
                    str = compositeDecoder.decodeStringElement(generatedDescriptor, 2);
                    i |= 4;
                    break;
                case 3:
                    f = compositeDecoder.decodeFloatElement(generatedDescriptor, 3);
                    i |= 8;
                    break;
                case 4:
                    f2 = compositeDecoder.decodeFloatElement(generatedDescriptor, 4);
                    i |= 16;
                    break;
                case 5:
                    f3 = compositeDecoder.decodeFloatElement(generatedDescriptor, 5);
                    i |= 32;
                    break;
                case 6:
                    f4 = compositeDecoder.decodeFloatElement(generatedDescriptor, 6);
                    i |= 64;
                    break;
                case 7:
                    f5 = compositeDecoder.decodeFloatElement(generatedDescriptor, 7);
                    i |= 128;
                    break;
                case 8:
                    f6 = compositeDecoder.decodeFloatElement(generatedDescriptor, 8);
                    i |= 256;
                    break;
                case 9:
                    z2 = compositeDecoder.decodeBooleanElement(generatedDescriptor, 9);
                    i |= 512;
                    break;
                default:
                    // An index outside 0 to 9 fails decoding.
                    throw new UnknownFieldException(r);
            }
        }
        compositeDecoder.endStructure(generatedDescriptor);
        // Input holding only left, top, right and bottom gives mask 32 | 64 | 128 | 256 = 480, so
        // the image size stays 0 and the overlay skips the record.
        return new CountRec(i, i2, i3, str, f, f2, f3, f4, f5, f6, z2);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // CountRec has no type parameters, so there are none to report.
        return new KSerializer[0];
    }
}
