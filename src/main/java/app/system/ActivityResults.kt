/*
 * Turns the callback-based activity result API into suspend calls. launchForResult registers a
 * one-off launcher under a fresh key, adds a lifecycle observer for it, launches, and suspends
 * until ActivityResultResumer receives the result and resumes the caller. requestPermissions and
 * share are both built on it.
 */
package app.system

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import appx.util.ActivityResultLauncherObserver
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref.ObjectRef

abstract class ActivityResults {

    companion object {
        /**
         * Supplies a distinct suffix for each registry key, so concurrent launches don't share a
         * key.
         */
        private val requestCounter = AtomicInteger()

        suspend fun requestPermissions(
            activity: ComponentActivity,
            vararg permissions: String
        ): Boolean {
            return launchForResult(
                activity,
                ActivityResultContracts.RequestMultiplePermissions(),
                arrayOf(*permissions)
            ).values.all { it }
        }

        suspend fun <I, O> launchForResult(
            activity: ComponentActivity,
            resultContract: ActivityResultContract<I, O>,
            input: I
        ): O = suspendCoroutine { continuation ->
            val launcherObserverRef = ObjectRef<ActivityResultLauncherObserver<*>?>()
            val launcher = activity.activityResultRegistry.register(
                "launchContract#${requestCounter.getAndIncrement()}",
                resultContract,
                ActivityResultResumer(activity, launcherObserverRef, continuation)
            )

            val lifecycle = activity.lifecycle
            val launcherObserver = ActivityResultLauncherObserver(launcher)
            lifecycle.addObserver(launcherObserver)

            launcher.launch(input)

            // Set after launch, once the observer exists; the resumer reads it only when the
            // result is delivered.
            launcherObserverRef.element = launcherObserver
        }

        /**
         * Start an Activity to share text and/or a file. At least one of text and uri should be set.
         * Uses [Intent.ACTION_SEND] through a chooser and returns whether it finished with RESULT_OK.
         */
        suspend fun share(
            activity: FragmentActivity,
            sharePrams: ShareParams
        ): Boolean {

            val text = sharePrams.text
            val uri = sharePrams.uri

            if (text.isNullOrEmpty() && uri == null) {
                Log2.log("set at least one of text and uri")
                return false
            }

            val intent = Intent(Intent.ACTION_SEND)

            // With a file, the MIME type from the params is used and the receiving app gets read
            // access to the URI; text, if present, is added as well.
            if (uri != null) {
                intent.type = sharePrams.mimeType
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                intent.type = "text/plain"
            }

            if (!text.isNullOrEmpty()) {
                intent.putExtra(Intent.EXTRA_TEXT, text)
            }

            val chooserIntent = Intent.createChooser(intent, "Share")

            val startActivityForResult = ActivityResultContracts.StartActivityForResult()
            val result =
                launchForResult(activity, startActivityForResult, chooserIntent)
            return result.resultCode == Activity.RESULT_OK
        }
    }
}
