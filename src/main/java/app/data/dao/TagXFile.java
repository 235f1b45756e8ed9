package app.data.dao;

import java.util.Date;

/**
 * Row of tag_x_file: one tag put on one file.
 */
public final class TagXFile {
    public long tagId;
    public long fileId;
    public Date createTime;

    public TagXFile(long tagId, long fileId, Date createTime) {
        this.tagId = tagId;
        this.fileId = fileId;
        this.createTime = createTime;
    }
}
