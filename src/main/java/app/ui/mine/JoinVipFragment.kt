/*
 * Hosts the dark Compose VIP purchase screen. On creation it logs a show event, closes any Dialog
 * the activity is showing, builds the screen state from the "sc" argument, and starts loading
 * plans through the view model, whose results feed into that state.
 */
package app.ui.mine

import app.analytics.Analytics
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.BaseComposeFragment
import app.widget.dialog.Dialog
import app.export.activityDialogs
import app.export.dismissDialog
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import app.ui.mine2.JoinVipAdapter
import app.ui.mine2.JoinVipScreen
import app.ui.mine2.PaymentState

class JoinVipFragment : BaseComposeFragment() {

    companion object {
        const val ARG_SC = "sc"
        /**
         * Groups thousands, keeps at most two decimals and rounds half up, so 1234.5 becomes
         * "1,234.5" and 2.0 becomes "2".
         */
        val decimalFormat = DecimalFormat("#,##0.##").apply {
            roundingMode = RoundingMode.HALF_UP
        }
    }

    internal val viewModel by viewModels<JoinVipViewModel>()
    private lateinit var state: PaymentState

    override val isDarkMode: Boolean = true

    @Composable
    override fun ComposeContent() {
        JoinVipScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.onEvent("xd_show_buy_vip")
        activity?.let {
            if (activityDialogs[it] is Dialog) {
                dismissDialog(it)
            }
        }
        val sc = booleanArgument(ARG_SC)
        state = PaymentState(sc, JoinVipAdapter(this))
        // publish also pushes its result into liveData, so the returned value is not used here.
        lifecycleScope.launch {
            viewModel.publish()
        }
        // The plans the server lists are shown as they arrive.
        viewModel.liveData.observe(this) {
            it.getOrNull()?.let(state::setPlans)
        }
    }
}
