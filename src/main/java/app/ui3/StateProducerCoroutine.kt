/*
 * Producer for produceState that awaits renderSnapshot before reading snapshotUri, then publishes
 * it as an ImageSource.
 */
package app.ui3

import androidx.compose.runtime.ProduceStateScope
import com.davemorrissey.labs.subscaleview.ImageSource

suspend fun ProduceStateScope<ImageSource?>.stateProducerCoroutine(outer: CountState) {
    outer.scanPage.renderSnapshot()
    value = ImageSource.uri(outer.scanPage.snapshotUri)
}
