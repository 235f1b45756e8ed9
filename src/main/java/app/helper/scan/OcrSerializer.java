/*
 * Serializes the Ocr data class field by field, as kotlinx.serialization's generated serializers
 * do, over five optional elements: imgWidth, imgHeight, lang, autoParagraph and words. Deserialize
 * loops over the element indices the decoder reports and records which fields arrived in a bit
 * mask, which goes to the Ocr constructor together with the values. Serialize writes each field
 * only when it differs from its default or the format asks for defaults. The element order in the
 * descriptor, the indices in both methods and the order in childSerializers must all stay aligned.
 */
package app.helper.scan;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import app.sdk.OcrLang;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import java.util.List;

public final class OcrSerializer implements GeneratedSerializer {
    /**
     * A single shared instance, created together with the descriptor in the static block.
     */
    public static final OcrSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        OcrSerializer ocrSerializer = new OcrSerializer();
        INSTANCE = ocrSerializer;
        // The third argument is the element count. Each addElement call passes true, which marks
        // the element optional so it may be missing from the input.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.helper.scan.Ocr", ocrSerializer, 5);
        pluginGeneratedSerialDescriptor.addElement("imgWidth", true);
        pluginGeneratedSerialDescriptor.addElement("imgHeight", true);
        pluginGeneratedSerialDescriptor.addElement("lang", true);
        pluginGeneratedSerialDescriptor.addElement("autoParagraph", true);
        pluginGeneratedSerialDescriptor.addElement("words", true);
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
        // Ocr.serializers supplies the serializers for lang at index 2 and words at index 4.
        KSerializer[] kSerializerArr = Ocr.serializers;
        beginStructure.decodeSequentially();
        boolean z = true;
        int i = 0;
        int i2 = 0;
        OcrLang ocrLang = null;
        boolean z2 = false;
        List list = null;
        int i3 = 0;
        while (z) {
            // A result of -1 is CompositeDecoder.DECODE_DONE and ends the loop. Other indices
            // arrive in whatever order the input holds them.
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            switch (decodeElementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    i = beginStructure.decodeIntElement(descriptor2, 0);
                    // Each field sets its own bit: 1, 2, 4, 8 or 16. Input holding only imgWidth
                    // and lang gives a mask of 5.
                    i3 |= 1;
                    break;
                case 1:
                    i2 = beginStructure.decodeIntElement(descriptor2, 1);
                    i3 |= 2;
                    break;
                case 2:
                    ocrLang = (OcrLang) beginStructure.decodeSerializableElement(descriptor2, 2, kSerializerArr[2], ocrLang);
                    i3 |= 4;
                    break;
                case 3:
                    z2 = beginStructure.decodeBooleanElement(descriptor2, 3);
                    i3 |= 8;
                    break;
                case 4:
                    list = (List) beginStructure.decodeNullableSerializableElement(descriptor2, 4, kSerializerArr[4], list);
                    i3 |= 16;
                    break;
                default:
                    // An index outside 0 to 4 means the decoder reported a field this class does
                    // not know.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(descriptor2);
        // The mask tells the constructor which of the passed values were actually read.
        return new Ocr(i3, i, i2, ocrLang, z2, list);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Ocr ocr = (Ocr) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(ocr, "value");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        OcrCompanion ocrCompanion = Ocr.Companion;
        // The widths are written only when nonzero, unless defaults are requested.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 0) || ocr.imgWidth != 0) {
            beginStructure.encodeIntElement(descriptor2, 0, ocr.imgWidth);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 1) || ocr.imgHeight != 0) {
            beginStructure.encodeIntElement(descriptor2, 1, ocr.imgHeight);
        }
        // lang is written only when it is not null. It is wrapped in an OcrLang so the index-2
        // serializer receives the type it handles.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 2) || !Intrinsics.areEqual(ocr.lang, null)) {
            KSerializer kSerializer = Ocr.serializers[2];
            String str = ocr.lang;
            beginStructure.encodeSerializableElement(descriptor2, 2, kSerializer, new OcrLang(str));
        }
        // autoParagraph is written only when it is true, since false is treated as its default
        // here.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 3) || ocr.autoParagraph) {
            beginStructure.encodeBooleanElement(descriptor2, 3, ocr.autoParagraph);
        }
        // words is written only when it is non-null, through the nullable form of its serializer.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 4) || ocr.words != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 4, Ocr.serializers[4], ocr.words);
        }
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return new KSerializer[0];
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] kSerializerArr = Ocr.serializers;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // Child serializers are listed in element order, and words is wrapped with getNullable to
        // match decodeNullableSerializableElement.
        return new KSerializer[]{intSerializer, intSerializer, kSerializerArr[2], BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(kSerializerArr[4])};
    }
}
