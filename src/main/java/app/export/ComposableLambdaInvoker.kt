/*
 * Packs the arguments of one of two composables so the call can be replayed with a Composer: kind
 * 0 calls SignatureItem with the long as its id and data as its click callback, and any other kind
 * calls LabelText with data as its text. The two public constructors pick the kind, so data's type
 * always matches what invoke casts it to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.export

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.scan2.ScanComposables

/**
 * Calls one of two composables again with the arguments it was first called with.
 */
class ComposableLambdaInvoker private constructor(
    val kind: Int,
    val longValue: Long,
    val modifier: Modifier,
    val enabled: Boolean,
    val data: Any,
    val changed: Int,
    val changed1: Int
) : (Composer, Int) -> Unit {

    /**
     * Kind 0: onClick goes in data and signatureId in longValue.
     */
    constructor(
        signatureId: Long,
        modifier: Modifier,
        enabled: Boolean,
        onClick: () -> Unit,
        changed: Int,
        changed1: Int
    ) : this(0, signatureId, modifier, enabled, onClick, changed, changed1)

    /**
     * Kind 1: text goes in data and value in longValue.
     */
    constructor(
        text: String,
        modifier: Modifier,
        enabled: Boolean,
        value: Long,
        changed: Int,
        changed1: Int
    ) : this(1, value, modifier, enabled, text, changed, changed1)

    // The flags passed in are not used; the stored ones are forwarded instead.
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                // ORs 1 into the stored changed flags before updateChangedFlags, while changed1
                // passes through as stored.
                SignatureComposables.SignatureItem(
                    longValue,
                    modifier,
                    enabled,
                    data as () -> Unit,
                    composer,
                    updateChangedFlags(changed or 1),
                    changed1
                )
            }
            else -> {
                ScanComposables.LabelText(
                    data as String,
                    modifier,
                    enabled,
                    longValue,
                    composer,
                    updateChangedFlags(changed or 1),
                    changed1
                )
            }
        }
    }
}
