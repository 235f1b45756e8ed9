package app.doc.export

// PageRefreshTask.run's line that waits for a class not built yet: OcrServiceLocator.clearCache
// (a per-file OCR cache that exists nowhere). This file is a holding place on the not-yet-built
// list; the line goes back after `runCatching { ... }` inside the `if` when its class builds.

import app.update.OcrServiceLocator

            OcrServiceLocator.clearCache(config.fileId)
