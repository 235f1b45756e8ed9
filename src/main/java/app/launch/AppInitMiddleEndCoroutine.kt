/*
 * Runs the SDK holder's post-privacy-agreement setup from a coroutine scope.
 */
package app.launch

import app.App
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.initMiddleEndCoroutine() {
    val holder = App.sdkHolder
    holder.initAfterPrivacyAgreed()
}
