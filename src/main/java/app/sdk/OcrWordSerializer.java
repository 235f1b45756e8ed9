/*
 * Converts OcrWord to and from any kotlinx.serialization format. The single INSTANCE and its
 * descriptor are built in the static block. Element indices 0 to 6 must stay in the same order in
 * the descriptor, the childSerializers array, the decode switch and the encode calls. deserialize
 * gathers fields into locals plus a presence mask and hands both to OcrWord's masked constructor,
 * which applies the defaults. serialize omits fields that equal those defaults, so a round trip
 * restores the same word.
 */
package app.sdk;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;

public final class OcrWordSerializer implements GeneratedSerializer {
    public static final OcrWordSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        OcrWordSerializer ocrWordSerializer = new OcrWordSerializer();
        INSTANCE = ocrWordSerializer;
        // The serial name is appx.thirdpart.OcrWord with 7 elements. Only text is marked
        // non-optional, matching bit 1 being the one required bit in OcrWord's masked constructor.
        PluginGeneratedSerialDescriptor wordDescriptor = new PluginGeneratedSerialDescriptor("appx.thirdpart.OcrWord", ocrWordSerializer, 7);
        wordDescriptor.addElement("text", false);
        wordDescriptor.addElement("left", true);
        wordDescriptor.addElement("top", true);
        wordDescriptor.addElement("width", true);
        wordDescriptor.addElement("height", true);
        wordDescriptor.addElement("custom", true);
        wordDescriptor.addElement("deprecated", true);
        descriptor = wordDescriptor;
    }

    public OcrWordSerializer() {
    }

    /**
     * Element serializers by index: text and custom are strings, the four box fields are ints, and
     * deprecated is a boolean.
     */
    @Override
    public KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, intSerializer, intSerializer, intSerializer, intSerializer, stringSerializer, BooleanSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor2);
        composite.decodeSequentially();
        // A local matters only if its mask bit gets set; the constructor ignores the values of
        // fields that were never read.
        int mask = 0;
        int left = 0;
        int top = 0;
        int width = 0;
        int height = 0;
        boolean deprecated = false;
        String text = null;
        String custom = null;
        boolean reading = true;
        while (reading) {
            // Fields arrive in whatever order the input holds them. An index of -1 (no more
            // elements) ends the loop, and any index outside 0..6 throws UnknownFieldException.
            // Example: input with only text "a" and width 5 sets mask 1|8 = 9.
            int index = composite.decodeElementIndex(descriptor2);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    text = composite.decodeStringElement(descriptor2, 0);
                    mask |= 1;
                    continue;
                case 1:
                    left = composite.decodeIntElement(descriptor2, 1);
                    mask |= 2;
                    continue;
                case 2:
                    top = composite.decodeIntElement(descriptor2, 2);
                    mask |= 4;
                    continue;
                case 3:
                    width = composite.decodeIntElement(descriptor2, 3);
                    mask |= 8;
                    continue;
                case 4:
                    height = composite.decodeIntElement(descriptor2, 4);
                    mask |= 0x10;
                    continue;
                case 5:
                    custom = composite.decodeStringElement(descriptor2, 5);
                    mask |= 0x20;
                    continue;
                case 6:
                    deprecated = composite.decodeBooleanElement(descriptor2, 6);
                    mask |= 0x40;
                    continue;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor2);
        // A missing text makes this constructor throw, and a missing custom becomes the decoded
        // text.
        return new OcrWord(mask, text, left, top, width, height, custom, deprecated);
    }

    @Override
    public void serialize(Encoder encoder, Object ro) {
        OcrWord ocrWord = (OcrWord) ro;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(ocrWord, "value");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor2);
        // text is always written because it has no default.
        output.encodeStringElement(descriptor2, 0, ocrWord.text);
        // Defaults are skipped unless the format asks for them
        if (output.shouldEncodeElementDefault(descriptor2, 1) || ocrWord.left != 0) {
            output.encodeIntElement(descriptor2, 1, ocrWord.left);
        }
        // Example: a top of 0 is omitted here, and on decoding the unset bit 4 restores it to 0.
        if (output.shouldEncodeElementDefault(descriptor2, 2) || ocrWord.top != 0) {
            output.encodeIntElement(descriptor2, 2, ocrWord.top);
        }
        if (output.shouldEncodeElementDefault(descriptor2, 3) || ocrWord.width != 0) {
            output.encodeIntElement(descriptor2, 3, ocrWord.width);
        }
        if (output.shouldEncodeElementDefault(descriptor2, 4) || ocrWord.height != 0) {
            output.encodeIntElement(descriptor2, 4, ocrWord.height);
        }
        // The default for custom is the word's own text, so custom is written only when it
        // differs, mirroring the decoder's fallback.
        if (output.shouldEncodeElementDefault(descriptor2, 5) || !Intrinsics.areEqual(ocrWord.custom, ocrWord.text)) {
            output.encodeStringElement(descriptor2, 5, ocrWord.custom);
        }
        if (output.shouldEncodeElementDefault(descriptor2, 6) || ocrWord.deprecated) {
            output.encodeBooleanElement(descriptor2, 6, ocrWord.deprecated);
        }
        output.endStructure(descriptor2);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        PluginGeneratedSerialDescriptor wordDescriptor = descriptor;
        return wordDescriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Delegates to the interface default, since OcrWord has no type parameters.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
