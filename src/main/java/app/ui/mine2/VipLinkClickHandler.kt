/*
 * Handles a tap at a character offset. For each of the tags VipService and VipAutoRenewal, the
 * first annotation covering that offset runs the callback and then opens its value through
 * WebLauncher, so both can fire.
 */
package app.ui.mine2

import androidx.compose.ui.text.AnnotatedString
import app.ui.webbinding.WebLauncher

internal class VipLinkClickHandler(
    private val annotatedText: AnnotatedString,
    private val onClickAction: () -> Unit
) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        annotatedText.getStringAnnotations("VipService", offset, offset).firstOrNull()?.let {
            onClickAction()
            WebLauncher.openUrl(it.item)
        }
        annotatedText.getStringAnnotations("VipAutoRenewal", offset, offset).firstOrNull()?.let {
            onClickAction()
            WebLauncher.openUrl(it.item)
        }
    }
}
