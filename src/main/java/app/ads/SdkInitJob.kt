/*
 * Turns the SDK's callback-based start into a suspend call. It initialises and starts TTAdSdk,
 * then resumes with 3 on success or 2 on failure.
 */
package app.ads

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SdkInitJob(
    private val context: Context,
    private val config: TTAdConfig
) {
    /**
     * No cancellation handler is registered, so a timeout only ends the wait.
     */
    suspend operator fun invoke(): InitResult? = suspendCancellableCoroutine { cont ->
        TTAdSdk.init(context, config)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                cont.resume(InitResult(3))
            }

            override fun fail(code: Int, msg: String?) {
                cont.resume(InitResult(2))
            }
        })
    }
}
