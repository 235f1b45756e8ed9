/*
 * Immutable pairing of an id with an excel file path; equality, hashing and the text form all use
 * both fields.
 */
package app.data.dao;

import kotlin.jvm.internal.Intrinsics;

public final class DocPageExcel {

    public final long id;

    public final String excelPath;

    public DocPageExcel(long id, String excelPath) {
        this.id = id;
        this.excelPath = excelPath;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocPageExcel)) {
            return false;
        }
        final DocPageExcel docPageExcel = (DocPageExcel)other;
        return this.id == docPageExcel.id && Intrinsics.areEqual(this.excelPath, docPageExcel.excelPath);
    }

    @Override
    public final int hashCode() {
        // The hash is the id hash times 31 plus the path hash, so excelPath must be non-null when
        // the record is hashed.
        return Long.hashCode(this.id) * 31 + this.excelPath.hashCode();
    }

    @Override
    public final String toString() {
        final long id = this.id;
        final String excelPath = this.excelPath;
        // The output has the form DocPageExcel(id=7, excelPath=...), with the path printed as
        // stored.
        final StringBuilder sb = new StringBuilder("DocPageExcel(id=");
        sb.append(id);
        sb.append(", excelPath=");
        sb.append(excelPath);
        sb.append(")");
        return sb.toString();
    }
}
