// Holding file (on the not-yet-built list): excel/ShowExportCoroutine.kt's first line, parked
// unchanged until a loading-dialog helper (showLoadingDialog) builds.
    fragment.activity?.showLoadingDialog()
