/*
 * Serializable record of one recognized word: its text and a box given by left, top, width and
 * height, plus a mutable custom string and a deprecated flag. The public constructor sets custom
 * to the text and leaves deprecated false. OcrWordSerializer.deserialize calls the masked
 * constructor, which fills each absent field with that same default. Equality and hash use only
 * text and the four box numbers, so two words that differ only in custom or deprecated are equal.
 */
package app.sdk;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class OcrWord {
    public static final OcrWordCompanion Companion = new OcrWordCompanion();
    public final int height;
    public String custom;
    public boolean deprecated;
    public final int left;
    public final String text;
    public final int top;
    public final int width;

    public OcrWord(String text, int left, int top, int width, int height) {
        this.text = text;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.custom = text;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OcrWord)) {
            return false;
        }
        OcrWord ocrWord = ((OcrWord) obj);
        if (!Intrinsics.areEqual(this.text, ocrWord.text) || this.left != ocrWord.left || this.top != ocrWord.top || this.width != ocrWord.width || this.height != ocrWord.height) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Standard 31-multiplier fold over text, left, top, width and height in that order; text
        // is dereferenced directly, so it is expected to be non-null.
        int i = (((((((this.text.hashCode() * 31) + Integer.hashCode(this.left)) * 31) + Integer.hashCode(this.top)) * 31) + Integer.hashCode(this.width)) * 31) + Integer.hashCode(this.height);

        return i;
    }

    public String toString() {
        // The box is reported as right and bottom edges: left 10 with width 30 gives right 40.
        int right = this.left + this.width;
        int bottom = this.top + this.height;
        return "OcrWord(deprecated=" + this.deprecated + ", left=" + this.left + ", top=" + this.top + ", right=" + right + ", bottom=" + bottom + ")\ntext=" + this.text + "\ncustom=" + this.custom;
    }

    // Used by the serializer; bits in mask mark which fields were present
    public OcrWord(int mask, String text, int left, int top, int width, int height, String custom, boolean deprecated) {
        // Bit 1 stands for text, the one required field; without it the library throws
        // MissingFieldException naming the OcrWord descriptor.
        if (1 != (mask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 1, OcrWordSerializer.descriptor);
            throw null;
        }
        this.text = text;
        // Bits 2, 4, 8, 16, 32 and 64 map to left, top, width, height, custom and deprecated. For
        // example, mask 9 (1|8) keeps text and width and leaves left, top and height at 0, custom
        // equal to text, and deprecated false.
        if ((mask & 2) == 0) {
            this.left = 0;
        } else {
            this.left = left;
        }
        if ((mask & 4) == 0) {
            this.top = 0;
        } else {
            this.top = top;
        }
        if ((mask & 8) == 0) {
            this.width = 0;
        } else {
            this.width = width;
        }
        if ((mask & 16) == 0) {
            this.height = 0;
        } else {
            this.height = height;
        }
        if ((mask & 32) == 0) {
            this.custom = text;
        } else {
            this.custom = custom;
        }
        if ((mask & 64) == 0) {
            this.deprecated = false;
        } else {
            this.deprecated = deprecated;
        }
    }
}
