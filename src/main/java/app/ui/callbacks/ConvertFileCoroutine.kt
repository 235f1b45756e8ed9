/*
 * Returns a suspend block that, when launched, turns the file into a share Uri and starts sharing
 * it with the given MIME type; requireActivity throws if the fragment is detached.
 */
package app.ui.callbacks

import app.util3.BaseBuilder
import app.ui.convert.OpenOffceFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import app.system.ActivityResults
import app.system.ShareParams

fun convertFileCoroutine(
    fragment: OpenOffceFragment,
    filePath: String,
    mimeType: String,
): suspend CoroutineScope.() -> Unit = {
    val activity = fragment.requireActivity()
    ActivityResults.share(activity, ShareParams(BaseBuilder.toShareUri(File(filePath)), mimeType))
}
