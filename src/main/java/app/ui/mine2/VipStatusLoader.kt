/*
 * Reloads VIP status by suspending on the fragment view model's refresh.
 */
package app.ui.mine2

import app.ui.mine.JoinVipFragment

suspend fun loadVipStatus(fragment: JoinVipFragment) {
    fragment.viewModel.refresh()
}
