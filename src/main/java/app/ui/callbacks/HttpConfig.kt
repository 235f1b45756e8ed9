package app.ui.callbacks

import app.ui.convert.SelectFileFragment

/** The file picker that FileScanner reports its scans to (SearchResultNotifier). */
class HttpConfig(@JvmField val oqqUnauthorizedQq: SelectFileFragment)
