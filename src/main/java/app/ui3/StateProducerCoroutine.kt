package app.ui3

import androidx.compose.runtime.ProduceStateScope
import app.image.BitmapWrapper

/**
 * The snapshot is rendered before its URI is read and wrapped as the produced value.
 */
suspend fun ProduceStateScope<Any?>.stateProducerCoroutine(outer: CountState) {
    outer.scanPage.renderSnapshot()
    value = BitmapWrapper.wrapUri(outer.scanPage.snapshotUri)
}
