/*
 * Places the constrained item with its start on the parent's start and its top 6 dp below
 * sentMessage's bottom.
 */
package app.ui.mine2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class SentCodeConstraints(@JvmField val sentMessage: ConstrainedLayoutReference) :
    Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(ref: ConstrainScope) {
        val startToStart = ref.start
        startToStart.linkTo(ref.parent.start)
        val topToBottom = ref.top
        topToBottom.linkTo(sentMessage.bottom, 6.dp)
    }
}
