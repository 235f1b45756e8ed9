/*
 * Starts the MdidSdkHelper SDK and suspends until an ID supplier or null is known, either from the
 * InitSdk return code or later through OaidCodeCallback.
 */
package app.utils

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.pojo.IdSupplierImpl
import l1.AppContext
import kotlinx.coroutines.suspendCancellableCoroutine

class OaidSdkInitializer(
    private val debug: Boolean,
    private val enableLog: Boolean,
    private val safeMode: Boolean,
) {
    suspend fun initialize(): Any? {
        return suspendCancellableCoroutine { continuation ->
            when (MdidSdkHelper.InitSdk(
                AppContext.get(),
                false,
                debug,
                enableLog,
                safeMode,
                OaidCodeCallback(continuation)
            )) {
                // These codes resume at once with a new IdSupplierImpl, and the codes below resume
                // with null. Any other code leaves resuming to the callback.
                1008611,
                1008612 -> continuation.resumeWith(Result.success(IdSupplierImpl()))
                1008613,
                1008615,
                1008616 -> continuation.resumeWith(Result.success(null))
            }
        }
    }
}
