/*
 * Builds the signature screen in three nested layers chosen by arity. The default arity wraps
 * arity 1 in AppTheme, arity 1 observes the user session and provides the activity and user as
 * composition locals, and arity 0 renders SignatureScreen.
 */
package app.export

import app.convert3.UserSession
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import app.ui.SignatureActivity
import app.compose2.AppTheme
import app.compose2.AppCompositionLocals.LocalActivity
import app.compose2.AppCompositionLocals.LocalUser

class SignatureComposeLambda(
    val activity: SignatureActivity,
    val arity: Int,
) {
    @Composable
    operator fun invoke() {
        when (arity) {
            // Throws if signatureState is still null.
            0 -> SignatureScreen(activity.signatureState!!)
            1 -> {
                val user = UserSession.userLiveData.observeAsState()
                CompositionLocalProvider(
                    LocalActivity provides activity,
                    LocalUser provides user.value?.getOrNull(),
                ) { SignatureComposeLambda(activity, 0)() }
            }
            else -> AppTheme { SignatureComposeLambda(activity, 1)() }
        }
    }
}
