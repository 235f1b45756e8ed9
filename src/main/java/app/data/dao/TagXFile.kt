package app.data.dao

import java.util.Date

/**
 * Row of tag_x_file: one tag put on one file.
 */
class TagXFile(
    @JvmField var tagId: Long = 0,
    @JvmField var fileId: Long = 0,
    @JvmField var createTime: Date = Date(),
)
