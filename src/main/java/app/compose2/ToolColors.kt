package app.compose2

import androidx.compose.ui.graphics.Color

/**
 * Shared palette for the tool grid and the screens' Compose code, as Compose Colors (the Java
 * ToolColors held the same values as packed longs, which Kotlin callers cannot use as a Color).
 */
object ToolColors {
    const val NONE = 0

    // ColorIndigo is the default label color in ToolItem and ToolItemById, and ColorWhite is the
    // default tile background there.
    val ColorSlate = Color(0xFF07BE8B)
    val ColorWhite = Color(0xFFFFFFFF)
    val ColorCoral = Color(0xFFF7F8FA)
    val ColorTeal = Color(0xFF1A1A1A)
    val ColorIndigo = Color(0xFF13161B)
    val ColorViolet = Color(0xFF303945)
    val ColorShadow = Color(0x11303945)
    val ColorSurface = Color(0xFFF26060)
}
