package callbacks

// ExportOcrResultSuspend's lines that wait for a function nothing in the repo holds. This file is
// a holding place on the not-yet-built list: the lines go back, unchanged, into
// exportOcrResultSuspend (before the single-page file name is made) when app.util3.askConfirm
// exists, and the file goes once empty. Until then the current page's .txt export asks nothing.

import app.util3.askConfirm

    // The dialog only appears once the text is known to be non-empty.
    if (!askConfirm(fragment.requireActivity())) {
        return
    }
