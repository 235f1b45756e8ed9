@file:JvmName("ComposeImageKt")

package app.compose2

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

// Wrappers around Compose's Image that take a drawable resource id or an Android Bitmap, in
// Kotlin (ComposeImageKt.java, their decompiled form, cannot be called from Kotlin by these names
// and stays on the not-yet-built list; its Java callers reach these under the same JVM names).

/** Draws drawable [resId]; no content description, Center, Fit, alpha 1 and no color filter by default. */
@Composable
fun image(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
) {
    Image(painterResource(resId), contentDescription, modifier, alignment, contentScale, alpha, colorFilter)
}

/** Draws a Bitmap, wrapped with asImageBitmap on every composition. */
@Composable
fun bitmapImage(
    bitmap: Bitmap,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
) {
    Image(bitmap.asImageBitmap(), contentDescription, modifier, alignment, contentScale, alpha, colorFilter, filterQuality)
}
