/*
 * Content block for a ConstraintLayout that draws a circular thumbnail, a count badge when there
 * is a count, and a "next" label with an arrow. The thumbnail image loads asynchronously into
 * remembered imageSource state. The scope is reset before references are created, so each
 * composition rebuilds its constraints from scratch. The helpers hash is compared afterwards, and
 * sideEffect fires when the helper set has changed.
 */
package app.ui.scan2

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.image.ImageSource
import app.imageview.SourceImage
import com.norvetor.scanner.R

class ThumbnailCard(
    val state: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val sideEffect: () -> Unit,
    val size: Float,
    val badgeCount: Int,
    val imageKey: Any?,
    val bitmap: Bitmap?) {
    @Composable
    operator fun invoke() {
        state.value = Unit
        // The hash is captured before reset, so the check at the end detects whether this
        // composition created a different set of helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (thumbnailRef, badgeRef, nextRef) = createRefs()
            val context = LocalContext.current
            // Held across compositions and filled by the loader effect. A new loader object is
            // built on each composition, but the effect restarts only when imageKey or bitmap
            // changes.
            val imageSource = remember { mutableStateOf<ImageSource?>(null) }
            val density = LocalDensity.current
            // 根据key和位图异步加载缩略图
            LaunchedEffect(imageKey, bitmap, LoadThumbnailCoroutine(context, imageKey, density, bitmap, imageSource))

            SourceImage(
                imageSource.value,
                Modifier
                    .size(size.dp)
                    .clip(CircleShape)
                    .background(Color(571609618), CircleShape)
                    .constrainAs(thumbnailRef, ThumbnailConstraint),
                ContentScale.Crop,
            )

            // At zero or negative counts no badge is composed, and badgeRef stays unconstrained.
            if (badgeCount > 0) {
                // Keyed on thumbnailRef, so the same constraint object is reused until the
                // reference changes.
                val badgeConstraint = remember(thumbnailRef) { BadgeConstraint(thumbnailRef) }
                Badge(
                    modifier = Modifier.constrainAs(badgeRef, badgeConstraint),
                    containerColor = Color(4281821153L),
                ) {
                    Text(text = "$badgeCount")
                }
            }

            // The arrow is appended in code after the localized string.
            val nextText = stringResource(R.string.next) + ">"
            val nextConstraint = remember(thumbnailRef) { NextLabelConstraint(thumbnailRef) }
            Text(
                text = nextText,
                modifier = Modifier
                    .constrainAs(nextRef, nextConstraint)
                    .background(Color(4281821153L), RoundedCornerShape(4.dp))
                    .padding(8.dp, 3.dp, 6.dp, 3.dp),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // 约束辅助对象变化时触发回调
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition has been applied.
            SideEffect(sideEffect)
        }
    }
}
