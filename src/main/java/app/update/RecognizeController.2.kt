package app.update

// RecognizeController's line that names a provider DependencyFactory doesn't hold. This file is a
// holding place on the not-yet-built list: the line goes back, unchanged, to the top of
// RecognizeController once DependencyFactory has an OCR dispatcher provider (nothing reads
// ocrDispatcher), and the file goes once empty.

    val ocrDispatcher = FlowUtils.lazyOf(DependencyFactory.ocrDispatcherProvider)

