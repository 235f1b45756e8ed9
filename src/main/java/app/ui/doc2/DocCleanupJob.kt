/*
 * Suspend helpers. cleanDocFragment clears the fragment's scanJob, cancels the shared job and
 * empties its reference, then removes the fragment through its transition manager. handleEntryText
 * passes an entry's text to a handler.
 */
package app.ui.doc2

import androidx.fragment.app.who
import app.handler.TextHandler
import app.model.TextEntry
import app.navigation.findTransitionManager
import app.ui.doc.DocFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal suspend fun cleanDocFragment(component:DocFragment,scanJob: Ref.ObjectRef<Job?> ){
    component.scanJob = null
    scanJob.element?.cancel(null)
    scanJob.element = null
    findTransitionManager(component.who)?.run {
        //从栈中删除
        dismissFragment(component)
    }
}

internal suspend fun handleEntryText(handler: TextHandler, entry: TextEntry){
    handler.handle(entry.text)
}
