package app.data.dao

/**
 * DAO of tags (tag) and of their links to files (tag_x_file). TagDaoImpl is Room's generated
 * implementation.
 */
interface TagDao {
    suspend fun fileIdsByTagId(tagId: Long): LongArray

    suspend fun findByText(text: String): Tag?
}
