package app.export

import app.convert3.AppLauncher
import kotlinx.coroutines.CoroutineScope

/**
 * The "open the camera on launch" setting: shows the scan camera in its default mode over the
 * main screen.
 */
class PageCountUpdateBlock : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FragmentTransitionManager.getDefault().start(AppLauncher.createDefaultCameraFragment(0), 3, emptyList<String>())
    }
}

/**
 * The tab bar's centre button: opens the scan camera in its default mode.
 */
suspend fun handleIconClick() {
    FragmentTransitionManager.getDefault().start(AppLauncher.createDefaultCameraFragment(0), 3, emptyList<String>())
}
