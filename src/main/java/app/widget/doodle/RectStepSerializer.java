/*
 * Serializer for RectStep as a five-element structure: an int color followed by the left, top,
 * right and bottom floats. Decoding reads elements by index in whatever order they come, records
 * which ones arrived in a bitmask and passes both to the RectStep constructor. Encoding always
 * writes color and writes each edge only when needed. The descriptor is built once in the static
 * block and is shared by every call; its element order must match childSerializers and the index
 * switch.
 */
package app.widget.doodle;

import app.serial.context.ActionBarLayoutUpdater;
import app.serial.encoding.ByteBlob;
import app.serial.encoding.Decoder;
import app.serial.encoding.Encoder;
import app.serial.encoding.ServiceLocator;
import app.serial.internal.FloatElementSerializer;
import app.serial.internal.GeneratedDescriptor;
import app.serial.internal.IntElementSerializer;
import app.serial.internal.PageCountUpdateBlock;
import app.serialization.KSerializer;
import app.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;

public final class RectStepSerializer implements PageCountUpdateBlock {
    public static final RectStepSerializer INSTANCE;
    public static final GeneratedDescriptor descriptor;

    static {
        RectStepSerializer serializer = new RectStepSerializer();
        INSTANCE = serializer;
        GeneratedDescriptor desc = new GeneratedDescriptor("RectStep", serializer, 5);
        // Only color is added with false and the edges with true; serialize always writes color
        // but may leave an edge out.
        desc.addElement("color", false);
        desc.addElement("left", true);
        desc.addElement("top", true);
        desc.addElement("right", true);
        desc.addElement("bottom", true);
        descriptor = desc;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order matches element indexes 0 to 4: one int, then four floats.
        return new KSerializer[]{IntElementSerializer.INSTANCE, FloatElementSerializer.INSTANCE, FloatElementSerializer.INSTANCE, FloatElementSerializer.INSTANCE, FloatElementSerializer.INSTANCE};
    }

    @Override
    public final ActionBarLayoutUpdater getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        ByteBlob composite = decoder.beginStructure(descriptor);
        // the result is not used; elements are always read by index
        composite.decodeSequentially();
        // Bit n is set when element n is decoded. Example: a stream holding only color and right
        // gives seen = 1 | 8 = 9, and left, top and bottom stay 0.
        int seen = 0;
        int color = 0;
        float left = 0.0f;
        float top = 0.0f;
        float right = 0.0f;
        float bottom = 0.0f;
        boolean reading = true;
        while (reading) {
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                // Index -1 ends the structure, and any index outside 0 to 4 throws
                // UnknownFieldException. A repeated index overwrites the earlier value.
                case -1:
                    reading = false;
                    continue;
                case 0:
                    color = composite.decodeIntElement(descriptor, 0);
                    seen = seen | 1;
                    continue;
                case 1:
                    left = composite.decodeFloatElement(descriptor, 1);
                    seen = seen | 2;
                    continue;
                case 2:
                    top = composite.decodeFloatElement(descriptor, 2);
                    seen = seen | 4;
                    continue;
                case 3:
                    right = composite.decodeFloatElement(descriptor, 3);
                    seen = seen | 8;
                    continue;
                case 4:
                    bottom = composite.decodeFloatElement(descriptor, 4);
                    seen = seen | 16;
                    continue;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);
        // Absent elements reach the constructor as 0, with their bit clear.
        return new RectStep(seen, color, left, top, right, bottom);
    }

    @Override
    public final void checkInitialized() {
    }

    @Override
    public final void serialize(Encoder encoder, Object rawValue) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(rawValue, "value");
        RectStep value = (RectStep) rawValue;
        ServiceLocator composite = encoder.beginStructure(descriptor);
        composite.encodeIntElement(0, value.color, descriptor);
        boolean z = false;
        // An edge is written when shouldEncode returns true or the value differs from 0.0 under
        // Float.compare, so -0.0 and NaN are written while 0.0 may be skipped.
        boolean shouldEncode = composite.shouldEncode(descriptor) || Float.compare(value.left, 0.0f) != 0;
        if (shouldEncode) {
            composite.encodeFloatElement(descriptor, 1, value.left);
        }
        boolean shouldEncode2 = composite.shouldEncode(descriptor) || Float.compare(value.top, 0.0f) != 0;
        if (shouldEncode2) {
            composite.encodeFloatElement(descriptor, 2, value.top);
        }
        boolean shouldEncode3 = composite.shouldEncode(descriptor) || Float.compare(value.right, 0.0f) != 0;
        if (shouldEncode3) {
            composite.encodeFloatElement(descriptor, 3, value.right);
        }
        if (composite.shouldEncode(descriptor) || Float.compare(value.bottom, 0.0f) != 0) {
            z = true;
        }
        if (z) {
            composite.encodeFloatElement(descriptor, 4, value.bottom);
        }
        composite.endStructure(descriptor);
    }
}
