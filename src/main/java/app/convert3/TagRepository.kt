/*
 * Wraps the tag DAO for creating, reordering, deleting, looking up and linking tags to files,
 * returning results, Unit or a Failure typed as Any. Writes that change the tag list post Unit on
 * the "TagsSorted" bus. Writes that change which files a tag touches call cache.refreshFolder for
 * each affected file id.
 */
package app.convert3

import app.core.Failure
import app.core.Result
import app.data.dao.AppDatabaseHolder
import app.data.dao.Tag
import app.data.dao.TagXFile
import app.update.OcrServiceLocator
import appx.base.FlowBus

class TagRepository : ConvertRepository {

    suspend fun insertTag(name: String): Any {
        // seq is the current maximum plus one, so with a maximum of 4 the new tag gets seq 5 and
        // sorts after the existing tags.
        val tag = Tag(0, AppDatabaseHolder.getDb().tagDao().maxSeq() + 1, name)
        AppDatabaseHolder.getDb().tagDao().insert(tag)
        if (tag.id == 0L)
            return Failure(0, "insert failed")
        FlowBus.flowOf("TagsSorted").post(Unit)
        return tag
    }

    /**
     * If "Work" and "Work(1)" exist, the loop tries "Work(1)" and then "Work(2)", and inserts
     * "Work(2)"; the suffix is always added to the original name, never stacked.
     */
    suspend fun insertTagWithUniqueName(name: String): Any {
        val tagDao = AppDatabaseHolder.getDb().tagDao()
        var newName = name
        var suffix = 0
        // Append "(n)" until no tag with that text exists
        while (tagDao.findByText(newName) != null) {
            suffix++
            newName = "$name($suffix)"
        }
        return insertTag(newName)
    }

    /**
     * Every file linked to the tag has its cache folder refreshed, because the tag's stored fields
     * changed.
     */
    suspend fun updateTagOrder(tag: Tag): Any {
        val fileIds = AppDatabaseHolder.getDb().tagDao().fileIdsByTagId(tagId = tag.id)
        AppDatabaseHolder.getDb().tagDao().update(tag)
        fileIds.forEach { fileId ->
            OcrServiceLocator.INSTANCE.cache.refreshFolder(fileId)
        }
        FlowBus.flowOf("TagsSorted").post(Unit)
        return Unit
    }

    suspend fun deleteTag(tag: Tag): Any {
        // The linked files are read before the delete so that each of them can be re-cached.
        val fileIds = AppDatabaseHolder.getDb().tagDao().fileIdsByTagId(tagId = tag.id)
        AppDatabaseHolder.getDb().tagDao().delete(tag)
        fileIds.forEach { fileId ->
            OcrServiceLocator.INSTANCE.cache.refreshFolder(fileId)
        }
        FlowBus.flowOf("TagsSorted").post(Unit)
        return Unit
    }

    suspend fun getAllTags(): Any {
        return AppDatabaseHolder.getDb().tagDao().getAll()
    }

    /**
     * A fileId of 0 counts as invalid and yields a Failure without querying.
     */
    suspend fun getTagsForFile(fileId: Long): Any {
        return if (fileId != 0L) {
            AppDatabaseHolder.getDb().tagDao().tagsByFileId(fileId)
        } else {
            Failure(0, "fileId: $fileId")
        }
    }

    suspend fun getRelatedTags(tag: Tag): Any {
        val fileIds = AppDatabaseHolder.getDb().tagDao().fileIdsByTagId(tagId = tag.id)
        return AppDatabaseHolder.getDb().fileDao().findFilesByIds(fileIds)
    }

    /**
     * Returns the tag with exactly this text, creating it when absent; a null or empty name, or a
     * failed insert, gives null.
     */
    suspend fun findTagByName(name: String?): Any? {
        if (!name.isNullOrEmpty()) {
            val existProfile = AppDatabaseHolder.getDb().tagDao().findByText(name = name)
            if (existProfile != null) {
                return existProfile // Found the tag, return it
            } else {
                // Insert the new tag if not found
                val result = insertTag(name = name)
                return if (Result.isSuccess(result)) {
                    result
                } else {
                    null
                }
            }
        }
        return null
    }

    /**
     * Linking and unlinking refresh only this one file's cache entry and do not post TagsSorted.
     */
    suspend fun linkTagToFile(fileId: Long, tagId: Long): Any {
        AppDatabaseHolder.getDb().tagDao().linkTagToFile(TagXFile(tagId = tagId, fileId = fileId))
        OcrServiceLocator.INSTANCE.cache.refreshFolder(fileId)
        return Unit
    }

    suspend fun unlinkTagFromFile(fileId: Long, tagId: Long): Any {
        AppDatabaseHolder.getDb().tagDao()
            .unlinkTagFromFile(TagXFile(tagId = tagId, fileId = fileId))
        OcrServiceLocator.INSTANCE.cache.refreshFolder(fileId)
        return Unit
    }

    /**
     * The caller's Tag objects are changed in place before they are written.
     */
    suspend fun saveTags(list: List<Tag>): Any {
        // The list's order is the order stored: seq follows each tag's position.
        list.forEachIndexed { index, tag -> tag.seq = index + 1L }
        AppDatabaseHolder.getDb().tagDao().handleTags(*list.toTypedArray())
        FlowBus.flowOf("TagsSorted").post(Unit)
        return Unit
    }
}
