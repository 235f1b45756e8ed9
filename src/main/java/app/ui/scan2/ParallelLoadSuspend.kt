/*
 * Sets each document's scan type and cert type from params, then starts writeInfo for every
 * document at once in scope. It suspends until all of them finish and returns their results, and
 * awaitAll fails if any write fails.
 */
package app.ui.scan2

import app.crop.model.CertType
import app.helper.scan.ScanDocument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun parallelLoadSuspend(
  scope: CoroutineScope,
  documents: ArrayList<ScanDocument>,
  params: CountRecordParams
): Any? {
  val list = mutableListOf<Deferred<Unit>>()
  documents.forEach { doc ->
    val scanState = doc.scanState
    scanState.scanType = params.second
    scanState.certType = CertType(params.count)
    val deferred = scope.async { doc.writeInfo() }
    list.add(deferred)
  }
  return list.awaitAll()
}
