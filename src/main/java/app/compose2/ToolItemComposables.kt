package app.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvetor.scanner.R

/**
 * The tool tiles in Kotlin (ToolItemComposables.java, their decompiled form, calls Compose members
 * by names Java cannot reach, and stays on the not-yet-built list).
 */
object ToolItemComposables {

    /**
     * One tool tile: the image [imageRes] of [size] on a rounded [background], then a one-line
     * label in [color]. Width is fixed at [size], and height stays between 70 and 90 dp whatever
     * the label length.
     */
    @Composable
    fun ToolItem(
        id: Int,
        imageRes: Int,
        text: String,
        modifier: Modifier = Modifier,
        color: Color = ToolColors.ColorIndigo,
        size: Dp = 56.dp,
        background: Color = Color.White,
        onClick: ((Any?) -> Unit)? = null,
    ) {
        // The click handler is rebuilt only when the callback instance or the tool id changes.
        val click = remember(onClick, ToolItemId(id)) { EventDispatcher(id, 2, onClick) }
        Column(
            modifier.width(size).heightIn(70.dp, 90.dp).clickable(onClick = click),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The same size sets both the image box and its corner size.
            Image(
                painterResource(imageRes),
                null,
                Modifier.size(size).background(background, RoundedCornerShape(size)),
            )
            Spacer(Modifier.height(6.dp))
            Text(text, color = color, fontSize = 12.sp, softWrap = false, maxLines = 1)
        }
    }

    /** Shows the tool item matching the given tool id; unknown ids render nothing. */
    @Composable
    fun ToolItemById(
        id: Int,
        modifier: Modifier = Modifier,
        color: Color = ToolColors.ColorIndigo,
        background: Color = Color.White,
        onClick: ((Any?) -> Unit)? = null,
    ) {
        val (imageRes, textRes) = when (id) {
            101 -> R.drawable.ic_tool_scan_doc to R.string.tool_scan_doc
            102 -> R.drawable.ic_tool_scan_ocr to R.string.tool_scan_ocr
            103 -> R.drawable.ic_tool_scan_cert to R.string.tool_scan_cert
            104 -> R.drawable.ic_tool_scan_excel to R.string.tool_scan_excel
            105 -> R.drawable.ic_tool_scan_count to R.string.tool_scan_count
            106 -> R.drawable.ic_tool_scan_measure to R.string.tool_scan_measure
            107 -> R.drawable.ic_tool_paper_erase to R.string.tool_scan_paper_erase
            202 -> R.drawable.ic_tool_import_doc to R.string.tool_import_doc
            201 -> R.drawable.ic_tool_import_image to R.string.tool_import_image
            301 -> R.drawable.ic_toimage to R.string.tool_pdf_to_image
            302 -> R.drawable.ic_toword to R.string.tool_pdf_to_word
            303 -> R.drawable.ic_toexcel to R.string.tool_pdf_to_excel
            304 -> R.drawable.ic_toppt to R.string.tool_pdf_to_ppt
            1000 -> R.drawable.ic_tool_more to R.string.more
            else -> return
        }
        ToolItem(id, imageRes, stringResource(textRes), modifier, color, 56.dp, background, onClick)
    }

    /**
     * ToolItemById in the decompiled form its callers use: colors as packed longs, then the
     * composer, the changed flags and the mask of arguments left at their defaults (2 modifier,
     * 4 label color, 8 background, 16 callback).
     */
    @JvmStatic
    fun ToolItemById(
        id: Int,
        modifier: Modifier,
        color: Long,
        background: Long,
        onClick: ((Any?) -> Unit)?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val content: @Composable () -> Unit = {
            ToolItemById(
                id,
                if (defaults and 2 != 0) Modifier else modifier,
                if (defaults and 4 != 0) ToolColors.ColorIndigo else Color(color.toULong()),
                if (defaults and 8 != 0) Color.White else Color(background.toULong()),
                if (defaults and 16 != 0) null else onClick,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
