/*
 * Suspend callback that has the fragment's file scanner load one of two document sources, chosen
 * by the request code it was built with.
 */
package app.ui.callbacks

import app.ui.convert.SelectFileFragment
import kotlinx.coroutines.CoroutineScope

class FileSelectionLoader(val requestCode: Int, val fragment: SelectFileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only exactly 8801 picks the first loader; any other code, including an unexpected one,
        // falls to the second.
        if (requestCode == 8801) {
            val fileScanner = fragment.fileScanner
            fileScanner.loadWechatDocuments()
        } else {
            val fileScanner = fragment.fileScanner
            fileScanner.loadQqDocuments()
        }
    }
}
