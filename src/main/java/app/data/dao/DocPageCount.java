package app.data.dao;

import app.scan.CountType;
import app.util3.Intrinsics;

import java.util.Date;

/**
 * countType is stored as a raw int. toString shows it through CountType.format.
 */
public final class DocPageCount {

    public final long id;

    public final int count;

    public final String remark;

    public final int countType;

    public final Date createTime;

    public DocPageCount(final long id, final int count, final String remark, final int countType, final Date createTime) {
        super();
        this.id = id;
        this.count = count;
        this.remark = remark;
        this.countType = countType;
        this.createTime = createTime;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocPageCount)) {
            return false;
        }
        final DocPageCount docPageCount = (DocPageCount)other;
        // remark and createTime are compared with a null-tolerant check.
        return this.id == docPageCount.id && this.count == docPageCount.count && Intrinsics.areEqual(this.remark, docPageCount.remark) && this.countType == docPageCount.countType && Intrinsics.areEqual(this.createTime, docPageCount.createTime);
    }

    @Override
    public final int hashCode() {
        // createTime is dereferenced directly, so hashCode needs it to be non-null even though
        // equals accepts null.
        return this.createTime.hashCode() + androidx.collection.a_2.c(this.countType, androidx.compose.material3.a_2.e(this.remark, androidx.collection.a_2.c(this.count, Long.hashCode(this.id) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        final String format = CountType.format(this.countType);
        final StringBuilder sb = new StringBuilder("DocPageCount(id=");
        sb.append(this.id);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(", remark=");
        androidx.compose.material3.a_2.A(sb, this.remark, ", countType=", format, ", createTime=");
        sb.append(this.createTime);
        sb.append(")");
        return sb.toString();
    }
}
