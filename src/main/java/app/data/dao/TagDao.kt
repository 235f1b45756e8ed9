package app.data.dao

/**
 * DAO of tags (tag) and of their links to files (tag_x_file). TagDaoImpl is Room's generated
 * implementation.
 */
interface TagDao {
    suspend fun fileIdsByTagId(tagId: Long): LongArray

    suspend fun findByText(name: String): Tag?

    suspend fun getAll(): List<Tag>

    suspend fun findTagsByText(text: String): List<Tag>

    suspend fun tagsByFileId(fileId: Long): List<Tag>

    suspend fun maxSeq(): Long

    suspend fun upsert(tag: Tag)

    suspend fun insert(tag: Tag)

    suspend fun update(tag: Tag)

    suspend fun delete(tag: Tag)

    suspend fun handleTags(vararg tags: Tag)

    suspend fun linkTagToFile(link: TagXFile)

    suspend fun unlinkTagFromFile(link: TagXFile)
}
