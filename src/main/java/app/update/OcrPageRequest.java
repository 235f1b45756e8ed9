/*
 * Bundles one scanned page with a language string and a width and height; the page must be
 * non-null, while language may be null and the sizes are not checked.
 */
package app.update;

import app.helper.scan.ScanDocument;
import kotlin.jvm.internal.Intrinsics;

public final class OcrPageRequest {
    public final String language;
    public final int width;
    public final int height;
    public final ScanDocument page;

    public OcrPageRequest(ScanDocument page, String language, int width, int height) {
        Intrinsics.checkNotNullParameter(page, "page");
        this.page = page;
        this.language = language;
        this.width = width;
        this.height = height;
    }
}
