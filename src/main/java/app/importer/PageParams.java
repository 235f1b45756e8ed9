/*
 * Bundles one scanned page with the document name, integer file type and folder id it is to be
 * filed under, as an immutable value compared field by field.
 */
package app.importer;

import app.crop.model.FileType;
import app.helper.scan.ScanDocument;
import kotlin.jvm.internal.Intrinsics;

public final class PageParams {
    public final ScanDocument page;
    public final long folderId;
    public final String docName;
    public final int fileType;

    /**
     * The parameter order (page, docName, fileType, folderId) differs from the field declaration
     * order, so callers must pass folderId last.
     */
    public PageParams(ScanDocument page, String docName, int fileType, long folderId) {

        this.page = page;
        this.docName = docName;
        this.fileType = fileType;
        this.folderId = folderId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageParams)) {
            return false;
        }

        PageParams pageSource = (PageParams) other;
        if (!Intrinsics.areEqual(this.page, pageSource.page)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.docName, pageSource.docName)) {
            return false;
        }

        if (!(this.fileType == pageSource.fileType)) {
            return false;
        }

        if (!(this.folderId == pageSource.folderId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 0x1f is 31. The hash is ((page*31 + docName)*31 + fileType)*31 +
        // Long.hashCode(folderId), using the same fields and order that equals checks.
        int result = this.page.hashCode() * 0x1f;
        result = (result + this.docName.hashCode()) * 0x1f;
        result = (result + Integer.hashCode(fileType)) * 0x1f;
        result = Long.hashCode(this.folderId) + result;
        return result;
    }

    @Override
    public final String toString() {
        // Prints the file type through FileType.describe rather than as its raw int.
        String fileTypeName = FileType.describe(fileType);
        return "Params(page=" + this.page + ", docName=" + this.docName + ", fileType=" + fileTypeName + ", folderId=" + this.folderId + ")";
    }
}
