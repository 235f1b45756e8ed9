/*
 * Restart block that calls CertOutline again with the captured arguments. It ignores the parent's
 * changed value and passes the captured changed flags with the lowest bit set.
 */
package app.ui.scan2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ContentWrapper2(val flags: Int, val modifier: Modifier, val style: Int,
                              val changed: Int, val defaultFlags: Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, parentChanged: Int) {
        CertOutline(flags, modifier, style, composer, updateChangedFlags(changed or 1), defaultFlags)
    }
}
