/*
 * Record of one file-tree entry: id, name, integer type, parent id, path, and creation and update
 * times. equals and hashCode cover all seven fields. toString shows the type through
 * FileType.describe instead of the raw number. The second constructor takes a bit mask that
 * chooses which arguments fall back to defaults, and ROOT_DIR is built through it as one shared
 * instance.
 */
package app.data.dao;

import app.crop.model.FileType;

import java.util.Date;

public final class FileNode {
    /**
     * name, path and both dates must be non-null; the primitive fields accept any value.
     */
    public FileNode(long id, String name, int type, long parentId, String path, Date createTime, Date updateTime) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(createTime, "createTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updateTime, "updateTime");
        this.id = id;
        this.name = name;
        this.type = type;
        this.parentId = parentId;
        this.path = path;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * id, name, parentId, path and updateTime can be changed after construction; type and
     * createTime cannot.
     */
    public long id;

    public String name;

    public final int type;

    public long parentId;

    public String path;

    public final Date createTime;

    public Date updateTime;

    @Override
    public final String toString() {
        // FileType.describe turns the integer type into text; equals and hashCode still use the
        // raw int.
        String fileType = FileType.describe(this.type);
        return "FileNode(id=" + id + ", name=" + name + ", type=" + fileType + ", parentId=" + parentId + ", path=" + path + ", createTime=" + createTime + ", updateTime=" + updateTime + ")";
    }

    @Override
    public final int hashCode() {
        // Multiplies by 31 at each step across all seven fields in declaration order, consistent
        // with the fields equals compares.
        int v = Long.hashCode(id);
        v = v * 31;
        v = ((v + name.hashCode()) * 31);
        v = ((v + Integer.hashCode(type)) * 31);
        v = ((v + Long.hashCode(parentId)) * 31);
        v = ((v + path.hashCode()) * 31);
        v = (v + createTime.hashCode()) * 31;
        v = v + updateTime.hashCode();
        return v;
    }

    @Override
    public final boolean equals(Object that) {
        if (this != that) {
            if (!(that instanceof FileNode)) {
                return false;
            }
            FileNode otherData = (FileNode) that;
            if (id != otherData.id) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(name, otherData.name)) {
                return false;
            }
            int defaultType = FileType.DEFAULT_VALUE;
            if ((type == otherData.type ? 1 : 0) == 0) {
                return false;
            }
            if (parentId != otherData.parentId) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(path, otherData.path)) {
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
    public FileNode(long id, String name, int type, long parentId, Date createTime, int defaults) {
        Date resolvedUpdateTime;
        Date resolvedCreateTime;
        String resolvedPath;
        long resolvedId;
        int resolvedType;
        long resolvedParentId;
        // Example: ROOT_DIR passes 88 = 8 + 16 + 64. Its id -1 and type 1 are kept, parentId
        // becomes 0, path becomes "", and updateTime takes the given createTime, new Date(0).
        if ((defaults & 1) != 0) {
            resolvedId = 0L;
        } else {
            resolvedId = id;
        }
        if ((defaults & 4) == 0) {
            resolvedType = type;
        } else {
            resolvedType = 0;
        }
        if ((defaults & 8) == 0) {
            resolvedParentId = parentId;
        } else {
            resolvedParentId = 0L;
        }
        if ((defaults & 16) != 0) {
            resolvedPath = "";
        } else {
            resolvedPath = "";
        }
        if ((defaults & 32) != 0) {
            resolvedCreateTime = new Date();
        } else {
            resolvedCreateTime = createTime;
        }
        if ((defaults & 64) != 0) {
            resolvedUpdateTime = resolvedCreateTime;
        } else {
            resolvedUpdateTime = resolvedCreateTime;
        }
        // name is checked as passed, since no bit replaces it; the other checks see the resolved
        // values.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resolvedPath, "path");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resolvedCreateTime, "createTime");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resolvedUpdateTime, "updateTime");
        this.id = resolvedId;
        this.name = name;
        this.type = resolvedType;
        this.parentId = resolvedParentId;
        this.path = resolvedPath;
        this.createTime = resolvedCreateTime;
        this.updateTime = resolvedUpdateTime;
    }

    /**
     * Shared static instance with id -1 and epoch timestamps. Because several of its fields are
     * mutable, changing it affects every place that uses it.
     */
    public static final FileNode ROOT_DIR = new FileNode(-1L, "<ROOT>", 1, 0L, new Date(0L), 88);
}
