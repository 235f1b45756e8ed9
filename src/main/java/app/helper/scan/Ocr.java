/*
 * Holds the OCR result for one scanned page: image width and height, a language string, an
 * auto-paragraph flag and a word list, plus the kotlinx.serialization hooks for it. The field
 * order imgWidth, imgHeight, lang, autoParagraph, words is also the element order, so it fixes
 * both the slots of the serializers array and the bits read by the deserialization constructor.
 * Equality and hashing cover all five fields, so two results decoded from the same input compare
 * equal.
 */
package app.helper.scan;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.serialization.internal.PluginExceptionsKt;
import app.sdk.OcrLang;
import app.sdk.OcrWordSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.ArrayListSerializer;

import java.util.List;

/**
 * OCR result of a scanned page.
 */
@StabilityInferred(parameters = 0)
@Serializable
public final class Ocr {

    public static final OcrCompanion Companion = new OcrCompanion();

    /** Element serializers; null slots use the default one. */
    public static final KSerializer[] serializers = {
            null, null, new app.helper.scan.OcrWordSerializer(), null, new ArrayListSerializer(OcrWordSerializer.INSTANCE)
    };

    public final int imgWidth;
    public final int imgHeight;
    public String lang;
    public boolean autoParagraph;
    public final List words;

    /**
     * Nothing is checked here, so lang and words may be null, the same as when they are absent
     * from serialized input.
     */
    public Ocr(int imgWidth, int imgHeight, String lang, boolean autoParagraph, List words) {
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.lang = lang;
        this.autoParagraph = autoParagraph;
        this.words = words;
    }

    /**
     * Deserialization constructor; each bit of {@code seen} marks a field that was
     * present in the input, absent fields take their defaults.
     */
    public Ocr(int seen, int imgWidth, int imgHeight, OcrLang lang, boolean autoParagraph, List words) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, OcrSerializer.descriptor);
            throw null;
        }
        // Bit 1 is imgWidth, 2 imgHeight, 4 lang, 8 autoParagraph and 0x10 words. For example,
        // seen = 0x13 keeps width, height and words and leaves lang null and autoParagraph false.
        if ((seen & 1) == 0) {
            this.imgWidth = 0;
        } else {
            this.imgWidth = imgWidth;
        }
        if ((seen & 2) == 0) {
            this.imgHeight = 0;
        } else {
            this.imgHeight = imgHeight;
        }
        if ((seen & 4) == 0) {
            this.lang = null;
        } else {
            // The language arrives wrapped in OcrLang and only its value string is kept, so lang
            // is dereferenced whenever bit 4 is set.
            this.lang = lang.value;
        }
        if ((seen & 8) == 0) {
            this.autoParagraph = false;
        } else {
            this.autoParagraph = autoParagraph;
        }
        if ((seen & 0x10) == 0) {
            this.words = null;
        } else {
            this.words = words;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Ocr)) return false;
        Ocr other = (Ocr) obj;
        if (imgWidth != other.imgWidth) return false;
        if (imgHeight != other.imgHeight) return false;
        // Intrinsics.areEqual treats two nulls as equal, so results with no language or no word
        // list still match each other.
        if (!Intrinsics.areEqual(lang, other.lang)) return false;
        if (autoParagraph != other.autoParagraph) return false;
        if (!Intrinsics.areEqual(words, other.words)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the usual 31 multiplier, in the same order equals compares
        // them. A null lang or words adds 0 and autoParagraph adds 1 or 0.
        int h = Integer.hashCode(imgWidth);
        h = 31 * h + Integer.hashCode(imgHeight);
        h = 31 * h + (lang != null ? lang.hashCode() : 0);
        h = 31 * h + (autoParagraph ? 1 : 0);
        h = 31 * h + (words != null ? words.hashCode() : 0);
        return h;
    }

    @Override
    public String toString() {
        // The language is printed through OcrLang.format rather than as the raw string.
        String s1 = OcrLang.format(lang);
        boolean b = autoParagraph;
        List c = words;
        return "Ocr(imgWidth=" + imgWidth + ", imgHeight=" + imgHeight + ", lang=" + s1 + ", autoParagraph=" + b + ", words=" + c + ")";
    }
}
