package app.ui.doc.mark

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.cache.DoodleCache
import app.compose.widget.DoodleScreenState
import app.compose.widget.MarkScreen
import app.helper.scan.ScanDocument
import app.ui.BaseComposeFragment

/**
 * The mark screen over a document's pages (AppHelper.newMarkFragment): pen, text and signatures
 * drawn on each page; Done saves the marked pages into their images.
 */
class MarkFragment : BaseComposeFragment() {

    lateinit var state: DoodleScreenState

    override fun keepsState() = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The pages were cached under their paths by the factory.
        val pages = ArrayList(arguments?.getStringArrayList("ps").orEmpty().mapNotNull { ScanDocument.documentCache[it] })
        state = DoodleScreenState(
            pages,
            intArgument(0, "i"),
            DoodleCache.getSignatures(),
            4f,
            Color(0xFFE02929),
            Color(0xFFE02929),
            booleanArgument("soo"),
        )
    }

    @Composable
    override fun ComposeContent() {
        MarkScreen(state)
    }
}
