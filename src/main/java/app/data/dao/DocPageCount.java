/*
 * Immutable value record of one counting result: an id, the counted number, a remark, an int count
 * type and a creation time. equals compares all five fields. hashCode folds them together with the
 * usual 31 multiplier. toString shows the count type through CountType.format rather than as the
 * raw int.
 */
package app.data.dao;

import app.scan.CountType;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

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
        return this.id == docPageCount.id && this.count == docPageCount.count && Intrinsics.areEqual(this.remark, docPageCount.remark) && this.countType == docPageCount.countType && Intrinsics.areEqual(this.createTime, docPageCount.createTime);
    }

    @Override
    public final int hashCode() {
        // The createTime hash is added last, after the other four fields have been folded and
        // multiplied by 31. remark and createTime are dereferenced directly, so both must be
        // non-null before a record is hashed or put in a hash-based collection.
        return this.createTime.hashCode() + ((((((Long.hashCode(this.id) * 31 + Integer.hashCode(this.count)) * 31) + this.remark.hashCode()) * 31) + Integer.hashCode(this.countType)) * 31);
    }

    @Override
    public final String toString() {
        // The code is formatted before the builder starts, so the output shows CountType's text
        // for the int instead of the bare number.
        final String format = CountType.format(this.countType);
        final StringBuilder sb = new StringBuilder("DocPageCount(id=");
        sb.append(this.id);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(", remark=");
        sb.append(this.remark).append(", countType=").append(format).append(", createTime=");
        sb.append(this.createTime);
        sb.append(")");
        return sb.toString();
    }
}
