package app.convert3

import app.core.Result

/** What RequestSigner serves: the activation report the start sends. */
interface FragmentResultHost {
    suspend fun loadActiveApp(): Result<Unit>
}
