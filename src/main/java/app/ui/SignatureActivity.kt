/*
 * Full-screen, title-less activity for drawing a signature. It builds a SignatureScreenState from
 * the stored pen size and pen colour, then renders SignatureComposeLambda as its Compose content.
 */
package app.ui

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import app.cache.UserSettings
import app.export.SignatureComposeLambda
import app.export.SignatureScreenState

class SignatureActivity : ComponentActivity() {

    /**
     * Assigned in onCreate before setContent, so the composition never runs while it is still
     * null.
     */
    var signatureState: SignatureScreenState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this and the
        // fullscreen flag come before super.onCreate and setContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE) // 去除窗口标题
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        ) // 设置全屏模式
        super.onCreate(savedInstanceState)

        val settings = UserSettings.settings
        signatureState = SignatureScreenState(
            activity = this,
            defaultBrush = settings.decodeFloat("signaturePenSize", 14f),
            defaultColor = Color(
                settings.g(
                    0xFF000000,
                    "signaturePenColor"
                )
            )
        )


        setContent {
            SignatureComposeLambda(this, 2)()
        }
    }

}
