/*
 * Holds the inputs for one document import as an immutable value compared field by field: a file
 * node, its directory, an integer file type and a list of pages.
 */
package app.importer;

import app.crop.model.FileType;
import app.data.dao.FileNode;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

public final class DocParams {
    public final FileNode docFile;
    public final File docDir;
    public final int /* FileType */ fileType;
    public final List pages;

    /**
     * docFile and docDir are checked for null; fileType and pages are stored as given.
     */
    public DocParams(FileNode docFile, File docDir, int /* FileType */ fileType, List pages) {
        Intrinsics.checkNotNullParameter(docFile, "docFile");
        Intrinsics.checkNotNullParameter(docDir, "docDir");

        this.fileType = fileType;
        this.pages = pages;
        this.docFile = docFile;
        this.docDir = docDir;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DocParams)) {
            return false;
        }

        DocParams docSource = (DocParams) o;
        if (!Intrinsics.areEqual(this.docFile, docSource.docFile)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.docDir, docSource.docDir)) {
            return false;
        }

        if (!(this.fileType == docSource.fileType)) {
            return false;
        }

        return Intrinsics.areEqual(this.pages, docSource.pages);
    }

    @Override
    public final int hashCode() {
        // Folds the four hashes in field order with the usual multiply-by-31 step, giving
        // ((docFile*31 + docDir)*31 + fileType)*31 + pages, over the same fields equals compares.
        int result = this.docFile.hashCode();
        result *= 31;
        result = result + this.docDir.hashCode();
        result *= 31;
        result = (result + Integer.hashCode(fileType)) * 31;
        result = result + this.pages.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Prints the file type through FileType.describe rather than as its raw int.
        String fileTypeName = FileType.describe(fileType);
        return "Params(docFile=" + this.docFile + ", docDir=" + this.docDir + ", fileType=" + fileTypeName + ", pages=" + this.pages + ")";
    }
}
