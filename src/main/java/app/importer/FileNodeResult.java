/*
 * Pairs a file node with its directory as an immutable value whose equality, hashing and printing
 * use both fields.
 */
package app.importer;

import app.data.dao.FileNode;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileNodeResult {
    public final File dir;
    public final FileNode fileNode;

    /**
     * Both arguments are null-checked, so hashCode can call methods on them directly.
     */
    public FileNodeResult(FileNode fileNode, File dir) {
        Intrinsics.checkNotNullParameter(fileNode, "fileNode");
        Intrinsics.checkNotNullParameter(dir, "dir");
        this.fileNode = fileNode;
        this.dir = dir;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileNodeResult)) {
            return false;
        }

        FileNodeResult fileNodeResult = (FileNodeResult) o;
        if (!Intrinsics.areEqual(this.fileNode, fileNodeResult.fileNode)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.dir, fileNodeResult.dir)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as fileNode.hashCode() * 31 + dir.hashCode(), so equal results
        // always hash alike.
        int result = this.fileNode.hashCode();
        result *= 31;
        result = result + this.dir.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Returns(fileNode=" + this.fileNode + ", dir=" + this.dir + ")";
    }
}
