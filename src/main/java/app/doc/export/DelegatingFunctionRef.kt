/*
 * Wraps a call to one of several page-state or crop-state methods as a single-argument function,
 * with kind choosing the method. The constructor gives FunctionReferenceImpl arity 1, the bound
 * receiver, and the owner, name and signature the companion derives from kind. invoke casts the
 * argument as kind requires and routes it through the helpers to the receiver. The receiver must
 * be a DocPageState for kinds 0 to 5 and a CropState for 6 to 18, or a cast throws.
 */
package app.doc.export

import app.widget.count.CountRec
import kotlin.jvm.internal.FunctionReferenceImpl
import app.compose2.BottomMenuId

public class DelegatingFunctionRef(
    boundReceiver: Any?,
    public val kind: Int,
) : FunctionReferenceImpl(
    1,
    boundReceiver,
    ownerOf(kind),
    nameOf(kind),
    signatureOf(kind),
    0,
), Function1<Any?, Any?> {

    /**
     * Kind 0 calls the page state's performPageChanged; any other kind, which is 6 from invoke,
     * calls selectPage on the crop state.
     */
    public fun invokePageChanged(page: Int) {
        when (kind) {
            0 -> (receiver as DocPageState).performPageChanged(page)
            else -> (receiver as CropState).selectPage(page)
        }
    }

    /**
     * Kind 1 adds the record to editedPages; other kinds, which is 2 from invoke, remove it.
     */
    public fun invokeRec(rec: CountRec) {
        when (kind) {
            1 -> (receiver as DocPageState).editedPages.add(rec)
            else -> (receiver as DocPageState).editedPages.remove(rec)
        }
    }

    /**
     * Rewraps the raw id in BottomMenuId; kinds 3 and 4 go to the page state, and kinds 8 to 18 go
     * to the crop state's onMenuClick.
     */
    public fun invokeBottomMenuClick(id: Int) {
        when (kind) {
            3, 4 -> (receiver as DocPageState).performBottomMenuClick(BottomMenuId(id))
            else -> (receiver as CropState).onMenuClick(BottomMenuId(id))
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> invokePageChanged((p1 as Number).toInt())

            1 -> invokeRec(p1 as CountRec)

            2 -> invokeRec(p1 as CountRec)

            3, 4 -> invokeBottomMenuClick((p1 as BottomMenuId).value)

            5 -> {
                val remark = p1 as String
                val state = receiver as DocPageState
                state.backRequested.value = false
                state.nameText.value = remark
            }

            6 -> invokePageChanged((p1 as Number).toInt())

            7 -> {
                val visible = p1 as Boolean
                (receiver as CropState).onEvent?.invoke(visible)
            }

            else -> invokeBottomMenuClick((p1 as BottomMenuId).value)
        }
        // Every branch runs only for its effect, so the result is always Unit.
        return Unit
    }

    private companion object {
        // Kinds 6 to 18 reference the crop state, all others the page state.
        fun ownerOf(kind: Int): Class<*> =
            if (kind in 6..18) CropState::class.java else DocPageState::class.java

        fun nameOf(kind: Int): String = when (kind) {
            1 -> "performAddRec"
            2 -> "performRemoveRec"
            3, 4 -> "performBottomMenuClick"
            5 -> "performRemarkDoneClick"
            6 -> "selectPage"
            7 -> "onImageVisibleChanged"
            in 8..18 -> "onMenuClick"
            else -> "performPageChanged"
        }

        fun signatureOf(kind: Int): String = when (kind) {
            1 -> "performAddRec(Lapp/widget/count/CountRec;)V"
            2 -> "performRemoveRec(Lapp/widget/count/CountRec;)V"
            3, 4 -> "performBottomMenuClick-WMBfxR4(I)V"
            5 -> "performRemarkDoneClick(Ljava/lang/String;)V"
            6 -> "selectPage(I)V"
            7 -> "onImageVisibleChanged(Z)V"
            in 8..18 -> "onMenuClick(Lapp/compose2/BottomMenuId;)V"
            else -> "performPageChanged(I)V"
        }
    }
}
