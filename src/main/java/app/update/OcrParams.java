/*
 * Value object for one OCR run: the activity, an optional page request, a language code and three
 * flags. equals and hashCode use all six fields, so two instances are equal only when every field
 * matches; toString prints the language through OcrLang.format.
 */
package app.update;

import androidx.activity.ComponentActivity;

import app.sdk.OcrLang;
import kotlin.jvm.internal.Intrinsics;

public final class OcrParams {
    public final ComponentActivity activity;
    public final OcrPageRequest data;
    public final String ocrLang;
    public final boolean autoParagraph;
    public final boolean cachePreferred;
    public final boolean simpleProgress;

    public OcrParams(ComponentActivity activity, OcrPageRequest data, String ocrLang, boolean autoParagraph, boolean cachePreferred, boolean simpleProgress) {
        // Only activity is null-checked; data and ocrLang may be null, and both equals and
        // hashCode accept that.
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.data = data;
        this.ocrLang = ocrLang;
        this.autoParagraph = autoParagraph;
        this.cachePreferred = cachePreferred;
        this.simpleProgress = simpleProgress;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OcrParams)) {
            return false;
        }
        OcrParams ocrParams = (OcrParams) obj;
        return Intrinsics.areEqual(this.activity, ocrParams.activity) &&
                Intrinsics.areEqual(this.data, ocrParams.data) &&
                Intrinsics.areEqual(this.ocrLang, ocrParams.ocrLang) &&
                this.autoParagraph == ocrParams.autoParagraph &&
                this.cachePreferred == ocrParams.cachePreferred &&
                this.simpleProgress == ocrParams.simpleProgress;
    }

    public final ComponentActivity getActivity() {
        return this.activity;
    }

    public final int hashCode() {
        // Builds the hash in field order, multiplying the running value by 31 before adding each
        // field's part; a null data or ocrLang adds 0.
        int i = this.activity.hashCode() * 31;
        OcrPageRequest ocrPageRequest = this.data;
        int hashCode = (i + (ocrPageRequest == null ? 0 : ocrPageRequest.hashCode())) * 31;
        String str = this.ocrLang;
        int hashCode2 = str != null ? str.hashCode() : 0;
        boolean z = this.autoParagraph;
        int i2 = 1;
        if (z) {
            z = true;
        }
        // Each boolean adds 1 when true and 0 when false; assigning true to z or z2 inside these
        // ifs leaves their values unchanged.
        int i3 = z ? 1 : 0;
        if (z) {
            z = true;
        }
        int i4 = (((hashCode + hashCode2) * 31) + i3) * 31;
        boolean z2 = this.cachePreferred;
        int i5 = z2 ? 1 : 0;
        if (z2) {
            z2 = true;
        }
        int i6 = (i4 + i5) * 31;
        boolean z3 = this.simpleProgress;
        // i2 starts at 1 and drops to 0 only when simpleProgress is false. Example: with activity
        // hash 1, null data and ocrLang and all flags true, the steps give 961, 29792, 923552,
        // 923553, 28630143, and finally 28630144; larger hashes wrap around in int arithmetic.
        if (!z3) {
            i2 = z3 ? 1 : 0;
        }
        return i6 + i2;
    }

    public final String toString() {
        String ocrLangLabel = OcrLang.format(this.ocrLang);
        return "OcrParams(activity=" + this.activity + ", data=" + this.data + ", ocrLang=" + ocrLangLabel + ", autoParagraph=" + this.autoParagraph + ", cachePreferred=" + this.cachePreferred + ", simpleProgress=" + this.simpleProgress + ")";
    }
}
