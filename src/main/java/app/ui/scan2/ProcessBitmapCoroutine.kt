/*
 * Coroutine body that hands a captured bitmap to BitmapLoadCoroutine on the processing dispatcher,
 * then passes the resulting quad to UpdateEdgeDetectStatus on the main thread. The same page state
 * is given as both of its owner arguments.
 */
package app.ui.scan2

import android.graphics.Bitmap
import app.scan.Quad
import app.util3.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProcessBitmapCoroutine(
    val owner: ScanPageState,
    val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The result is cast to Quad?, so null passes through as "no quad"; any other type would
        // throw.
        val edgeResult = CoroutineLauncher.withContext(CoroutineLauncher.processingDispatcher(), BitmapLoadCoroutine(bitmap, null)) as Quad?
        withContext(Dispatchers.Main.immediate, UpdateEdgeDetectStatus(owner, edgeResult, owner))
    }
}
