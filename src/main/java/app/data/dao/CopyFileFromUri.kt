package app.data.dao

import app.helper.scan.ScanDocument
import app.ui.helper.AppHelper

// Copies the source image into the document, or renders a snapshot when there is no source.
suspend fun CopyFileFromUri(request: PageRequest, entry: ScanDocument): Any {
    val sourceUri = request.sourcePath?.let { AppHelper.toUri(it) }
    // With no source path a snapshot is rendered and Unit is returned instead of a copy result.
    if (sourceUri == null) {
        entry.renderSnapshot()
        return Unit
    }

    return AppHelper.copyUriToFile(sourceUri, entry.originFile)
}
