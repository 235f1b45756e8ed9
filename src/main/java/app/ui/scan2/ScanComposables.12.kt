package app.ui.scan2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.compose.DensityAwareScope
import com.norvetor.scanner.R
import modifiers.noRippleClickable
import widgets.image

@Composable
fun imageThumbs(
    imageKey: Any?,
    modifier: Modifier = Modifier,
    bitmap: Bitmap? = null,
    showThumbnail: Boolean = false,
    badgeCount: Int = 0,
    onThumbnailClick: () -> Unit = {},
    cardSize: Dp = 48.dp,
    onPositioned: ((LayoutCoordinates) -> Unit)? = null
) {
    if (showThumbnail) {
        val density = LocalDensity.current
        val mWithClick = modifier.noRippleClickable { onThumbnailClick() }
        val scope = DensityAwareScope(density)
        // The position lambda is rebuilt only when scope, cardSize or onPositioned change, which
        // keeps the modifier stable across other recompositions.
        val postioned = mWithClick.onGloballyPositioned(remember(scope, cardSize, onPositioned) {
            { coords: LayoutCoordinates ->
                val cardSizePx = with(density) { cardSize.roundToPx() }
                // The callback fires only once the laid-out width reaches cardSize in pixels, so
                // narrower passes are ignored. For example, 48.dp at density 2.0 is 96 px, and a
                // width of 0 or 80 px is skipped.
                if (coords.size.width >= cardSizePx) {
                    onPositioned?.invoke(coords)
                }
            }
        })
        ConstraintLayout(modifier = postioned) {
            val (thumb, badge) = createRefs()
            // When imageKey changes, the image subtree restarts and its remembered state is
            // dropped.
            key(imageKey) {
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(cardSize)
                            .constrainAs(thumb) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                            }
                    )
                }
            }
            // Zero or negative counts show no badge.
            if (badgeCount > 0) {
                Text(
                    text = badgeCount.toString(),
                    color = Color.White,
                    fontSize = 10.sp,
                    modifier = Modifier.constrainAs(badge) {
                        // The badge is pinned to the thumbnail's top-end corner.
                        top.linkTo(thumb.top)
                        end.linkTo(thumb.end)
                    }
                )
            }
        }
    } else {
        // The placeholder is always 48.dp whatever cardSize is, and it reports every position
        // without the width check.
        Box(modifier = modifier.size(48.dp).onGloballyPositioned { coords -> onPositioned?.invoke(coords) })
    }
}

@Composable
fun modifyHeight(
    modifier: Modifier = Modifier,
    height: Float = 0f,
    variant: Int = 0,
    onClick: () -> Unit = {}
) {
    // Clickable comes before background and padding, so taps on the padded area count.
    val baseModifier = modifier.noRippleClickable { onClick() }
        .wrapContentWidth()
        .wrapContentHeight()
        .background(Color(0x44FFFFFF), RoundedCornerShape(6.dp))
        .padding(8.dp)

    Box(modifier = baseModifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Any variant other than 1 or 2, including the default 0, takes the else branch.
            when (variant) {
                2 -> {
                    // Show edit icon
                    val fullText = stringResource(R.string.modifyHeightBtn) + height + "m"
                    Text(text = fullText, color = Color.White, fontSize = 12.sp)
                    Spacer(Modifier.size(4.dp))
                    image(resId = R.drawable.ic_dist_edit)
                }
                1 -> {
                    // Show just the label followed by a dash
                    Text(text = stringResource(R.string.modifyHeightBtn) + "-", color = Color.White, fontSize = 12.sp)
                }
                else -> {
                    // Show full text, no edit icon
                    val fullText = stringResource(R.string.modifyHeightBtn) + height + "m"
                    Text(text = fullText, color = Color.White, fontSize = 12.sp)
                }
            }
        }
    }
}
