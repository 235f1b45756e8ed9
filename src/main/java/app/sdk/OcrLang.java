/*
 * Value wrapper around one language string. Equality and hash depend on that string alone, a null
 * value is accepted and hashes to 0, and toString goes through the static format helper.
 */
package app.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class OcrLang {

    public final String value;

    public OcrLang(String value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof OcrLang)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, ((OcrLang) obj).value);
    }

    public int hashCode() {
        String value = this.value;
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

    public String toString() {
        return format(this.value);
    }

    /**
     * Example: format("en") gives OcrLang(value=en), and a null value prints as
     * OcrLang(value=null).
     */
    public static String format(String ss) {
        return "OcrLang(value=" + ss + ")";
    }
}
