/*
 * Wraps a downstream collector and uses mode to decide how each value is read. A nonzero mode
 * reads values as counts and sends SharingCommand.START once, on the first positive count. Mode
 * zero forwards camera results and sets the shared started flag when a successful result carries
 * OCR words.
 */
package app.update

import app.core.Result
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

class StartOnceCollector(
    private val started: Ref.BooleanRef,
    private val downstream: FlowCollector<Any?>,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (mode != 0) {
            emit((value as Number).toInt())
            return
        }

        emit(value as Result<CameraBinder>)
    }

    private suspend fun emit(code: Int) {
        // Zero or negative counts send nothing, and neither does any count that arrives after
        // started is set.
        if (code <= 0 || started.element) {
            return
        }

        started.element = true
        downstream.emit(SharingCommand.START)
    }

    private suspend fun emit(result: Result<CameraBinder>) {
        val value = result.value
        if (Result.isSuccess(value)) {
            val ocr = (value as CameraBinder).scan.result.ocr
            if (ocr?.words.isNullOrEmpty().not()) {
                started.element = true
            }
        }

        // Every result is forwarded, whether it succeeded or not.
        downstream.emit(Result(value))
    }
}
