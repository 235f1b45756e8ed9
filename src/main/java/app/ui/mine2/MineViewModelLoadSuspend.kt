/*
 * Suspend lambda that calls clearCache on the model's api and ignores the coroutine scope
 * receiver.
 */
package app.ui.mine2

import app.ui.mine.MineViewModel
import kotlinx.coroutines.CoroutineScope

internal class MineViewModelLoadSuspend(private val model: MineViewModel) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        model.api.clearCache()
    }
}
