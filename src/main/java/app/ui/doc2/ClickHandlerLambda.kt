/*
 * Reacts to an event about one target id, and kind decides the response. With kind 1, the event is
 * a number, and a matching id closes the document-action fragment. With kind 0, a matching item
 * makes the document-action fragment reload its documents. Any other kind treats the fragment as a
 * file list and refreshes it, either for the target item itself or for one of its children.
 */
package app.ui.doc2

import androidx.fragment.app.who
import app.export.FragmentTransitionManager
import app.ui.BaseComposeFragment
import app.ui.doc.DocActionFragment
import app.ui.file.FileListFragment
import app.update.OcrItem
import app.update.OcrTaskSource
import app.util5.CommonUtils

/**
 * 文档操作页与文件列表共用的回调，[kind] 决定处理方式。
 */
class ClickHandlerLambda(
  val targetId: Long,
  val fragment: BaseComposeFragment,
  val kind: Int,
) : Function1<Object, Unit> {

  override fun invoke(p1: Object) {
    when (this.kind) {
      0 -> handleNode(p1 as OcrItem)
      1 -> {
        // The non-null assertion throws if kind 1 ever receives null.
        val idValue = (p1!! as Number).toLong()
        if (idValue != targetId) return
        val docFragment = fragment as DocActionFragment
        // The fragment is closed only when a manager is found for it. If none is found, the event
        // is quietly ignored.
        val manager = CommonUtils.findByWho(docFragment.who)
        if (manager != null) {
          FragmentTransitionManager.closeFragment(manager, docFragment)
        }
      }
      else -> handleNode(p1 as OcrItem)
    }
  }

  private fun handleNode(doc: OcrItem) {
    when (this.kind) {
      0 -> {
        if (doc.id == targetId) {
          (fragment as DocActionFragment).viewModel.loadDocs()
        }
      }
      else -> {
        if (doc.id == targetId) {
          // Only an OcrTaskSource changes the query text and the file source. Any other matching
          // item just triggers a refresh.
          if (doc is OcrTaskSource) {
            // 进入该文件夹并更新标题
            (fragment as FileListFragment).state.query.value = doc.name
            (fragment as FileListFragment).viewModel.setFiles(doc)
          }
          (fragment as FileListFragment).viewModel.refresh()
        } else if (doc.node.parentId == this.targetId) {
          // 替换列表中对应的节点
          val index = (fragment as FileListFragment).state.entries.toList().indexOfFirst { it.id == doc.id }
          if (index >= 0) {
            (fragment as FileListFragment).state.getAdapterItem().replaceItemAt(doc, index)
          }
          (fragment as FileListFragment).viewModel.refresh()
        }
      }
    }
  }
}
