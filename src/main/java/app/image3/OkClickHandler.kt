/*
 * Handles the confirm tap as a plain function object, so the action bar can pass it directly as
 * onClick. Both the branch and the fragment are read from the loader at the moment of each tap.
 */
package app.image3

import androidx.lifecycle.lifecycleScope

import app.util5.CommonUtils

import kotlinx.coroutines.launch

/**
 * 确认按钮的点击回调。
 *
 * `withBadges` 为真时在宿主 Fragment 的生命周期作用域中启动 `filterPreviewLoader`；
 * 否则把宿主 Fragment 交给 `CommonUtils` 处理。宿主为空时不做任何事。
 */
class OkClickHandler internal constructor(
    private val viewModel: ThumbnailLoader
) : () -> Unit {

    override fun invoke() {
        if (viewModel.withBadges) {
            viewModel.pendingState.value?.let { fragment ->
                fragment.lifecycleScope.launch(
                    block = filterPreviewLoader(viewModel, fragment),
                )
            }
        } else {
            viewModel.pendingState.value?.let { fragment ->
                CommonUtils.getInstance().runTransition(fragment, Unit)
            }
        }
    }
}
