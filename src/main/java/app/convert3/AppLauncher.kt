package app.convert3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import app.ui.scan.CameraFragment

/** Shared factories that many callers use by this name: text layouts and sized drawables. */
object AppLauncher {
    @JvmStatic
    fun buildStaticLayout(text: CharSequence, paint: TextPaint, width: Int): StaticLayout =
        buildStaticLayout(text, paint, width, null, Int.MAX_VALUE, null, 0)

    /**
     * A StaticLayout of [text] in [width] pixels. The mask marks arguments left at their defaults:
     * bit 3 = alignment (normal), bit 4 = max lines (no limit), bit 5 = ellipsize (none).
     */
    @JvmStatic
    fun buildStaticLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        alignment: Layout.Alignment?,
        maxLines: Int,
        ellipsize: TextUtils.TruncateAt?,
        mask: Int,
    ): StaticLayout {
        val align = if (mask and 8 != 0 || alignment == null) Layout.Alignment.ALIGN_NORMAL else alignment
        val lines = if (mask and 16 != 0) Int.MAX_VALUE else maxLines
        val truncate = if (mask and 32 != 0) null else ellipsize
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, maxOf(width, 0))
            .setAlignment(align)
            .setMaxLines(lines)
            .setEllipsize(truncate)
            .build()
    }

    /** An empty (transparent) drawable whose bounds are [width] x [height]. */
    @JvmStatic
    fun createSizedDrawable(width: Int, height: Int): Drawable =
        ColorDrawable(Color.TRANSPARENT).apply { setBounds(0, 0, width, height) }

    /** The scan camera opening on [mode] (0 document … 6 paper erase). */
    @JvmStatic
    fun createDefaultCameraFragment(mode: Int): CameraFragment = CameraFragment.newInstance(mode)

    /** The scan camera opening on [mode] with the flags [flags] (its "f" argument). */
    @JvmStatic
    fun createCameraFragment(mode: Int, flags: Int): CameraFragment = CameraFragment.newInstance(mode, flags)
}
