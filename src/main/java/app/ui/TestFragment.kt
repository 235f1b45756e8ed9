/*
 * Compose test screen: a full-size column with a 100 dp top spacer, then a CenteredTabRow whose
 * content comes from TabBarContent. A remembered page index starting at 0 is passed to
 * TabSyncCoroutine inside a LaunchedEffect keyed on the tab row state. waitThenCheck is a separate
 * suspend helper that nothing here calls.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.CenteredTabRow
import compose.rememberCenteredTabRowState
import app.export.TabBarContent
import app.export.TabSyncCoroutine
import kotlinx.coroutines.delay
import util.screenModifier

class TestFragment : BaseComposeFragment() {

    @Composable
    override fun ComposeContent() {
        Column(
            modifier = screenModifier(Modifier.fillMaxSize()),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(100.dp))
            val state = rememberCenteredTabRowState()
            // remember keeps the same page state across recompositions, so the index is not reset
            // to 0 each time.
            val page = remember { mutableStateOf(0) }
            // Keyed on state, so the effect restarts only when a new tab row state instance
            // appears and is cancelled when the column leaves composition.
            LaunchedEffect(state) {
                app.export.TabSyncCoroutine(page)
            }
            CenteredTabRow(
                state = state,
                content = {
                    app.export.TabBarContent()
                }
            )
        }
    }

    /**
     * Suspends for two seconds, then returns true for any count except 2, so 2 gives false and 1
     * or 3 gives true; cancellation during the delay throws instead of returning.
     */
    suspend fun waitThenCheck(callbackCount: Int): Boolean {
        delay(2000L)
        return callbackCount != 2
    }
}
