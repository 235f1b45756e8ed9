/*
 * Removes a tag from the current document and then reloads that document's tags, so the published
 * list already reflects the removal.
 */
package app.tag

import android.os.Looper
import app.data.dao.Tag
import app.ui.doc.tag.DocTagsViewModel

/** request: [Tag] to unlink */
class LoadTagsSuspend(
    private val model: DocTagsViewModel,
    private val request: Tag
) {

	suspend operator fun invoke() {
		val dao = DocTagsViewModel.repositoryOf(model)
		val fileId = model.docId
		dao.unlinkTagFromFile(fileId = fileId, tagId = request.id)
		val res = dao.getTagsForFile(fileId = fileId)
		// LiveData only allows setValue on the main thread, so other threads use postValue to hand
		// the list over.
		if (Looper.getMainLooper().thread === Thread.currentThread()) model.fileTagsData.value = res
		else model.fileTagsData.postValue(res)
	}

}
