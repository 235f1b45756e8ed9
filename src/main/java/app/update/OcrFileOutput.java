/*
 * Pairs a source file with an output file; only outFile is checked for null, and the ScanDocument
 * argument is not stored.
 */
package app.update;

import app.helper.scan.ScanDocument;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class OcrFileOutput {
    public final File source;
    public final File outFile;

    public OcrFileOutput(ScanDocument document, File source, File file) {
        Intrinsics.checkNotNullParameter(file, "outFile");
        this.source = source;
        this.outFile = file;
    }
}
