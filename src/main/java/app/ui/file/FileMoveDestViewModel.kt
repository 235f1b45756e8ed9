/*
 * Keeps the destination folder loader and the picked document ids, and applies the chosen action.
 * moveFiles looks the documents up by id and returns 0 when none are found. With isCopy false it
 * passes them to importFiles for the current folder. With isCopy true it returns 1 when all of
 * them already sit there, and otherwise calls deleteFileTree and reloads every former parent. Both
 * of these paths end by reloading the current folder and returning 0.
 */
package app.ui.file

import androidx.collection.ArraySet
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.convert3.FileRepository
import app.data.dao.AppDatabaseHolder
import app.tag.DispatchFunction
import app.update.FolderTreeLoader

class FileMoveDestViewModel : ViewModel() {
    private val fileRepository: FileRepository by lazy(DispatchFunction.OpenSearchFromHome)

    val destination = FolderTreeLoader()
    var selectedIds: LongArray = longArrayOf()

    val results = MediatorLiveData<Any>()

    suspend fun moveFiles(isCopy: Boolean): Int {
        val folder = destination.currentFolder
        val dao = getRepository()
        val ids = selectedIds.copyOf()
        val fileDao = AppDatabaseHolder.getDb().fileDao()
        val sources = fileDao.findFilesByIds(ids.copyOf())
        val sourcesList = sources
        if (sourcesList.isEmpty()) {
            return 0
        } else {
            if (!isCopy) {
                getRepository().importFiles(sourcesList, folder.id)
            } else {
                val allInDest = sourcesList.all { node -> node.parentId == folder.id }
                if (allInDest) {
                    return 1
                } else {
                    // An ArraySet, so a parent shared by several documents is reloaded only once.
                    val parents = ArraySet<Long>()
                    for (src  in sourcesList) {
                        parents.add(src.parentId)
                    }
                    getRepository().deleteFileTree(sourcesList, folder.id)

                    for (parent  in parents) {
                        destination.loadFolder(parent)
                    }

                }
            }
            destination.loadFolder(folder.id)
            return 0
        }

    }

    fun getRepository(): FileRepository {
        return fileRepository
    }
}
