package app.ui.scan.doodle

import android.os.Bundle
import androidx.compose.runtime.Composable

import app.ui.BaseComposeFragment
import app.ui.BaseFragment
import app.helper.scan.ScanDocument
import app.scan.doodle.DoodleState

class MarkupFragment : BaseComposeFragment() {

    private lateinit var state: DoodleState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = BaseFragment.stringArgument(this, "spp")

        val page = ScanDocument.documentCache[id]
        // Throws IllegalArgumentException when the id has no cached page, so the screen never
        // opens without one.
        require(page != null)
        state = DoodleState(page)
    }


    @Composable
    override fun ComposeContent() {
        MarkupScreen(state)
    }

    override fun onDestroy() {
        // Empties the whole cache, not only this page, before the base class is torn down,
        // unless the activity is only being re-created for a configuration change.
        if (activity?.isChangingConfigurations != true) {
            ScanDocument.documentCache.clear()
        }
        super.onDestroy()
    }
}
