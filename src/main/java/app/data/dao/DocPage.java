/*
 * Record of one document page: row id, owning file id, page number, local folder path, origin and
 * processed image paths, and creation and update times. Hand-written equals and hashCode give it
 * value semantics over all eight fields. The second constructor fills selected arguments from a
 * bit mask of defaults. id, fileId, pageNumber and localPath are not final, so FileDaoImpl.upsert
 * can write a generated id back into the same object.
 */
package app.data.dao;

import java.util.Date;

public final class DocPage {
    /**
     * Every reference argument except imgPath must be non-null; imgPath may be null, and hashCode
     * and equals handle that case.
     */
    public DocPage(long id, long fileId, int pageNumber, String localPath, String originImgPath, String imgPath, Date createTime, Date updateTime) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localPath, "localPath");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originImgPath, "originImgPath");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(createTime, "createTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updateTime, "updateTime");
        this.id = id;
        this.fileId = fileId;
        this.pageNumber = pageNumber;
        this.localPath = localPath;
        this.originImgPath = originImgPath;
        this.imgPath = imgPath;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * FileDaoImpl.upsert writes a newly assigned row id back into this field.
     */
    public long id;

    public long fileId;

    public int pageNumber;

    public String localPath;

    public final String originImgPath;

    public final String imgPath;

    public final Date createTime;

    public final Date updateTime;

    @Override
    public final String toString() {
        return "DocPage(id=" + id + ", fileId=" + fileId + ", pageNumber=" + pageNumber + ", localPath=" + localPath + ", originImgPath=" + originImgPath + ", imgPath=" + imgPath + ", createTime=" + createTime + ", updateTime=" + updateTime + ")";
    }

    @Override
    public final int hashCode() {
        // Multiplies by 31 at each step across every field in declaration order. Adding, removing
        // or reordering a field changes the hash, and the set of fields must stay in step with
        // equals.
        int v = Long.hashCode(id);
        v = v * 31;
        v = ((v + Long.hashCode(fileId)) * 31);
        v = ((v + Integer.hashCode(pageNumber)) * 31);
        v = ((v + localPath.hashCode()) * 31);
        v = ((v + originImgPath.hashCode()) * 31);
        int imgHash;
        // A null imgPath contributes 0 instead of throwing.
        if (imgPath == null) {
            imgHash = 0;
        } else {
            imgHash = imgPath.hashCode();
        }

        v = (v + imgHash) * 31;
        v = (v + createTime.hashCode()) * 31;
        v = v + updateTime.hashCode();
        return v;
    }

    @Override
    public final boolean equals(Object that) {
        // The same reference is equal at once. Otherwise every field must match, and areEqual
        // treats two null imgPath values as equal.
        if (this != that) {
            if (!(that instanceof DocPage)) {
                return false;
            }
            DocPage otherData = (DocPage) that;
            if (id != otherData.id) {
                return false;
            }
            if (fileId != otherData.fileId) {
                return false;
            }
            if (pageNumber != otherData.pageNumber) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(localPath, otherData.localPath)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(originImgPath, otherData.originImgPath)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(imgPath, otherData.imgPath)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(createTime, otherData.createTime)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(updateTime, otherData.updateTime)) {
                return false;
            }
        }
        return true;
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public DocPage(long id, long fileId, int pageNumber, String localPath, Date createTime, Date updateTime, int defaults) {
        Date resolvedUpdateTime;
        Date resolvedCreateTime;
        String resolvedLocalPath;
        String resolvedOriginImgPath;
        long resolvedId;
        // Example: defaults 65 (1 + 64) sets id to 0 and createTime to a new Date, and keeps the
        // given localPath and updateTime.
        if ((defaults & 1) != 0) {
            resolvedId = 0L;
        } else {
            resolvedId = id;
        }
        if ((defaults & 8) == 0) {
            resolvedLocalPath = localPath;
        } else {
            resolvedLocalPath = "";
        }
        if ((defaults & 16) != 0) {
            resolvedOriginImgPath = "";
        } else {
            resolvedOriginImgPath = "";
        }
        if ((defaults & 64) == 0) {
            resolvedCreateTime = createTime;
        } else {
            resolvedCreateTime = new Date();
        }
        // With bit 128 set, updateTime takes the resolved createTime, so setting both 64 and 128
        // gives the two fields the same Date instance.
        if ((defaults & 128) != 0) {
            resolvedUpdateTime = resolvedCreateTime;
        } else {
            resolvedUpdateTime = updateTime;
        }
        // The checks run on the resolved values, so a null localPath passes only when bit 8
        // replaces it, and a null createTime passes only when bit 64 does.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resolvedLocalPath, "localPath");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resolvedOriginImgPath, "originImgPath");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resolvedCreateTime, "createTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resolvedUpdateTime, "updateTime");
        this.id = resolvedId;
        this.fileId = fileId;
        this.pageNumber = pageNumber;
        this.localPath = resolvedLocalPath;
        this.originImgPath = resolvedOriginImgPath;
        // This constructor has no imgPath parameter, so the field always starts as null here.
        this.imgPath = null;
        this.createTime = resolvedCreateTime;
        this.updateTime = resolvedUpdateTime;
    }
}
