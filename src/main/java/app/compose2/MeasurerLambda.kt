/*
 * Semantics-property function that sets the receiver's designInfoProvider to the Measurer captured
 * at construction; the file-level suppressions let it reach that internal property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

import kotlin.jvm.internal.Lambda

internal class MeasurerLambda(
    measurer: Measurer,
    val kind: Int,
) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {

    val measurer: Measurer

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The same measurer instance is assigned every time this runs.
        receiver.designInfoProvider = measurer
    }

    init {
        this.measurer = measurer
    }
}
