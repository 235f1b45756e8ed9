package app.ui.scan2

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.crop.model.CertType
import app.compose2.ComposeImage
import app.util3.appClickable
import com.norvetor.scanner.R

object ScanComposables {

    /**
     * Builds the AndroidView update callback. Views other than CertTypeAnimView are left
     * untouched, and the type is set before the step.
     */
    private fun CertTypeStepSetter(certType: Int, step: Int): (View) -> Unit = { view ->
        val animView = view
        if (animView is CertTypeAnimView) {
            // Only 0, 2 and 3 have their own mapping; 1 and any other value fall back to ID_CARD.
            animView.certType = when (certType) {
                0 -> CertType.PASSPORT
                2 -> CertType.ID_CARD
                3 -> CertType.DRIVER_LICENSE
                else -> CertType.ID_CARD
            }
            animView.step = step
        }
        Unit
    }

    @Composable
    fun CertOutline(certType: Int, modifier: Modifier = Modifier, step: Int = 1) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // The view is refreshed whenever the certificate type or the step changes
            val setter = remember(certType, step) { CertTypeStepSetter(certType, step) }
            // The factory runs once; update runs again whenever the remembered setter is replaced.
            AndroidView(
                modifier = Modifier
                    .fillMaxSize()
                    .clipToBounds(),
                factory = { context -> CertTypeAnimView(context) },
                update = setter
            )
        }
    }

    @Composable
    fun CloseButton(modifier: Modifier = Modifier, type: Int = 1, onClick: (Int) -> Unit = {}) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // Any type outside 0..3 throws during composition.
            when (type) {
                // Clickable comes before padding, so the whole 40dp box takes taps while the icon
                // is drawn inset to 32dp. The type is passed back so one handler can tell the
                // buttons apart.
                1 -> ComposeImage(
                    R.drawable.ic_close3,
                    Modifier.size(40.dp)
                        .appClickable(onClick = { onClick(1) })
                        .padding(4.dp)
                )

                2 -> ComposeImage(
                    R.drawable.ic_back_camera,
                    Modifier.size(40.dp)
                        .appClickable(onClick = { onClick(2) })
                        .padding(4.dp)
                )

                // The icon and label share one click area.
                3 -> Column(
                    modifier = modifier.appClickable(onClick = { onClick(3) }),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ComposeImage(R.drawable.ic_dist_revocation, Modifier.size(24.dp))
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(text = stringResource(R.string.lastStep), color = Color.White, fontSize = 12.sp)
                }

                // Type 0 shows no button
                0 -> {}

                else -> error("Unreached")
            }
        }
    }
}
