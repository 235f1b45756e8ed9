/*
 * Serializes the Watermark data class, as kotlinx.serialization's generated serializers do, over
 * six elements: a required text and five optional floats. Deserialize collects fields in any order
 * into local variables and a bit mask of those seen, then calls Watermark's constructor with the
 * mask first. Serialize always writes text, and writes each float only when it differs from its
 * default or the format asks for defaults. The descriptor, the index numbers in both methods and
 * childSerializers all share one element order.
 */
package app.helper.scan;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class WatermarkSerializer implements GeneratedSerializer {
    /**
     * The shared instance that SerializerHolder.serializer returns.
     */
    public static final WatermarkSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        WatermarkSerializer watermarkSerializer = new WatermarkSerializer();
        INSTANCE = watermarkSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.helper.scan.Watermark", watermarkSerializer, 6);
        // Passing false makes text the one required element, while the five floats are marked
        // optional.
        pluginGeneratedSerialDescriptor.addElement("text", false);
        pluginGeneratedSerialDescriptor.addElement("textSize", true);
        pluginGeneratedSerialDescriptor.addElement("spaceH", true);
        pluginGeneratedSerialDescriptor.addElement("spaceV", true);
        pluginGeneratedSerialDescriptor.addElement("scale", true);
        pluginGeneratedSerialDescriptor.addElement("relative", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        beginStructure.decodeSequentially();
        boolean z = true;
        int i = 0;
        float f6 = 0.0f;
        float f7 = 0.0f;
        float f8 = 0.0f;
        float f9 = 0.0f;
        float f10 = 0.0f;
        String str2 = null;
        while (z) {
            // Each case sets a bit and continues the loop. Only -1, which is DECODE_DONE, reaches
            // the break that stops it.
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            switch (decodeElementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    str2 = beginStructure.decodeStringElement(descriptor2, 0);
                    // Bits run from 1 for text to 32 for relative. Input holding only text and
                    // scale gives a mask of 1 | 16 = 17.
                    i |= 1;
                    continue;
                case 1:
                    f7 = beginStructure.decodeFloatElement(descriptor2, 1);
                    i |= 2;
                    continue;
                case 2:
                    f8 = beginStructure.decodeFloatElement(descriptor2, 2);
                    i |= 4;
                    continue;
                case 3:
                    f9 = beginStructure.decodeFloatElement(descriptor2, 3);
                    i |= 8;
                    continue;
                case 4:
                    f10 = beginStructure.decodeFloatElement(descriptor2, 4);
                    i |= 16;
                    continue;
                case 5:
                    f6 = beginStructure.decodeFloatElement(descriptor2, 5);
                    // relative, at index 5, is held in f6 and passed last to the constructor,
                    // after scale.
                    i |= 32;
                    continue;
                default:
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(descriptor2);
        // The argument order is mask, text, textSize, spaceH, spaceV, scale, relative. Fields
        // whose bits are clear hold 0 or null here.
        return new Watermark(i, str2, f7, f8, f9, f10, f6);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Watermark watermark = (Watermark) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(watermark, "value");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // text is always written. Each float below is skipped when it equals its default (12, 56,
        // 32, 1, 335), unless defaults are requested.
        beginStructure.encodeStringElement(descriptor2, 0, watermark.text);
        // Float.compare treats -0.0 and 0.0 as different and NaN as equal to itself, so this
        // default check compares exactly rather than with ==.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 1) || Float.compare(watermark.textSize, 12.0f) != 0) {
            beginStructure.encodeFloatElement(descriptor2, 1, watermark.textSize);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 2) || Float.compare(watermark.spaceH, 56.0f) != 0) {
            beginStructure.encodeFloatElement(descriptor2, 2, watermark.spaceH);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 3) || Float.compare(watermark.spaceV, 32.0f) != 0) {
            beginStructure.encodeFloatElement(descriptor2, 3, watermark.spaceV);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 4) || Float.compare(watermark.scale, 1.0f) != 0) {
            beginStructure.encodeFloatElement(descriptor2, 4, watermark.scale);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 5) || Float.compare(watermark.relative, 335.0f) != 0) {
            beginStructure.encodeFloatElement(descriptor2, 5, watermark.relative);
        }
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return new KSerializer[0];
    }

    @Override
    public final KSerializer[] childSerializers() {
        FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
        // The order matches the descriptor: text as a String, then the five floats.
        return new KSerializer[]{StringSerializer.INSTANCE, floatSerializer, floatSerializer, floatSerializer, floatSerializer, floatSerializer};
    }
}
