package app.ads

import kotlinx.coroutines.delay

/**
 * It is meant to be launched alongside a load and cancelled by its owner.
 */
class ResetStateJob(
    private val view: NativeAdView
) {
    // Reports a timeout unless cancelled within 5 seconds
    suspend operator fun invoke() {
        delay(5000)
        NativeAdView.dispatchEvent(view, SplashFailEvent.INSTANCE)
    }
}
