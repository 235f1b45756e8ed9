/*
 * Click handler for annotated text. At the tapped offset it looks for annotations tagged
 * VipService, then VipAutoRenewal, and opens the item of the first match for each tag as a URL
 * through WebLauncher.
 */
package app.ui.mine2

import androidx.compose.ui.text.AnnotatedString
import app.ui.webbinding.WebLauncher

internal class VipAnnotationClickHandler(private val text: AnnotatedString) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        text.getStringAnnotations(tag = "VipService", start = offset, end = offset).firstOrNull()?.let {
            WebLauncher.openUrl(it.item)
        }
        // The two tags are checked independently, so an offset covered by both opens two URLs,
        // VipService first.
        text.getStringAnnotations(tag = "VipAutoRenewal", start = offset, end = offset).firstOrNull()?.let {
            WebLauncher.openUrl(it.item)
        }
    }
}
