package app.helper.scan

/** Page kinds (ScanPageInfo.scanType, the camera mode a page was taken in) that ScanDocument renders its own way. */
internal object ScanPageState {
    /** A count page: the page image with the counted boxes and the count drawn under it. */
    const val SIGNATURE = 4

    /** A paper-erase page: its snapshot comes from the crop file. */
    const val CROP = 6
}

/** The states of a PictureRenderer's recording (its state field). */
internal object RecordingState {
    const val FINISHED = 2
}
