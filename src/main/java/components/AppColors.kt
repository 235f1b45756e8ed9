package components

import androidx.compose.ui.graphics.Color

/**
 * Colours of the home screen: the recent list lies on a white page below the light grey header.
 */
object AppColors {
    val pageBackground = Color.White
}
