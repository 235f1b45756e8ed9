/*
 * Shares the file at filePath under fileName when invoked as a suspend callback. The scope
 * argument is unused, and the fragment must still be attached because requireActivity throws
 * otherwise.
 */
package app.ui.callbacks

import app.ui.convert.SelectConvertFragment
import app.util3.BaseBuilder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import app.system.ActivityResults
import app.system.ShareParams

class ConvertFileOpener(val fragment: SelectConvertFragment, val filePath: String, val fileName: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.requireActivity()
        val shareParams = ShareParams(BaseBuilder.filesOf(File(filePath)), fileName)

        ActivityResults.share(
            activity,
            shareParams
        )
    }
}
