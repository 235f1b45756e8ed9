package app.ui.mine2

// The branch of GridItemsLambda.invoke that needs app.ui.cert.CertProcState (special modes), not
// built yet. This file is a holding place on the not-yet-built list: the branch goes back into the
// `when (kind)` of GridItemsLambda when CertProcState builds, and the file goes.

import app.ui.cert.CertProcState

            else -> {
                (target as CertProcState).scrollToPage(index)
            }
