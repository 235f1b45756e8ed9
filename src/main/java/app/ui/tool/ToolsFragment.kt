/*
 * Shows the tools screen through Compose, passing it a ProductGroups list whose selection handler
 * is a LambdaDispatcher bound to this fragment with index 27. The fragment also reports that no
 * toolbar is shown.
 */
package app.ui.tool

import app.ui.dispatch.LambdaDispatcher
import androidx.fragment.app.activityViewModels
import app.ui.scan.ScanViewModel
import androidx.compose.runtime.Composable
import app.ui.BaseComposeFragment
import app.model.ProductGroups
import app.model.ToolsScreen

class ToolsFragment : BaseComposeFragment() {

    private val scanViewModel: ScanViewModel by activityViewModels()

    val toolList = ProductGroups().apply { selected = LambdaDispatcher(this@ToolsFragment, 27) }

    @Composable
    override fun ComposeContent() {
        ToolsScreen(toolList)
    }

    override fun showsToolbar(): Boolean {
        return false
    }
}
