/*
 * Lets Compose run one of four composables again with the arguments captured when this object was
 * built. tag picks the target, and content holds the single argument whose type differs between
 * targets.
 */
package app.tag

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.data.http.Plan
import app.image3.Thumbnail
import app.image3.filterMenuItem
import app.ui.mine2.planItem
import app.ui.scan2.ScanComposables
import kotlin.jvm.internal.Lambda

// Recomposition restart lambda: calls one of four composables again with the captured arguments
class ComposeWrapper(
    private val content: Any?,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val flags: Int,
    private val defaults: Int,
    private val tag: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Gallery button form: onClick is stored as content and tag is fixed at 2, where invoke casts
     * it back to () -> Unit.
     */
    constructor(modifier: Modifier, enabled: Boolean, onClick: () -> Unit, flags: Int, defaults: Int) :
        this(onClick, modifier, enabled, flags, defaults, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The changed parameter is not read; the stored flags, with bit 0 set, go through
        // updateChangedFlags instead. Tag 3 or any other value reaches filterMenuItem, and a
        // content of the wrong type throws ClassCastException at its branch's cast.
        when (tag) {
            0 -> Tag(
                content,
                modifier,
                enabled,
                composer,
                updateChangedFlags(flags or 1),
                defaults,
            )
            1 -> planItem(
                content as Plan,
                modifier,
                enabled,
                composer,
                updateChangedFlags(flags or 1),
                defaults,
            )
            2 -> ScanComposables.GalleryButton(
                modifier,
                enabled,
                content as () -> Unit,
                composer,
                updateChangedFlags(flags or 1),
                defaults,
            )
            else -> filterMenuItem(
                content as Thumbnail,
                modifier,
                enabled,
                composer,
                updateChangedFlags(flags or 1),
                defaults,
            )
        }
    }
}
