/*
 * Shows the VIP agreement dialog in the app theme. Agreeing starts the payment in the fragment's
 * lifecycle scope, so it ends if the fragment is destroyed, and cancelling closes the dialog
 * through the shared ref.
 */
package app.ui.mine2

import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.compose2.AppTheme
import app.data.http.Plan
import app.ui.mine.JoinVipFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

@Composable
private fun VipAgreementDialogContent(scope: Ref.ObjectRef<*>, vipFragment: JoinVipFragment, order: Plan, payType: String, productId: Int) {
    AppTheme {
        vipAgreementDialog(
            onAgree = { vipFragment.lifecycleScope.launch { paymentCoroutine(order, payType, vipFragment, productId) } },
            onCancel = { closeVipAgreementDialog(scope) }
        )
    }
}
