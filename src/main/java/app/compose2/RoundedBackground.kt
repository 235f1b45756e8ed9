package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A background of [color] with corners rounded by [radius]. */
fun Modifier.roundedBackground(radius: Dp, color: Color): Modifier =
    background(color, RoundedCornerShape(radius))
