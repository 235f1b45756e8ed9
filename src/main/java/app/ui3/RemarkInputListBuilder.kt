/*
 * Adds two items to a lazy list. The first is the remark sheet built by RemarkInputItem, and every
 * argument is passed through unchanged. homeLayoutScale becomes that sheet's bottom spacer height.
 * An item with no content follows it.
 */
package app.ui3

import android.widget.EditText
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp

fun LazyListScope.RemarkInputListBuilder(
    spanFullWidth: Modifier,
    onDismiss: () -> Unit,
    evalHandle: Ref<EditText>,
    maxLength: Int,
    phoenix: (String) -> Unit,
    complete: Float,
    initialBody: String,
    dissolve: String,
    charCount: MutableIntState,
    homeLayoutScale: State<Dp>,
) {
    item {
        RemarkInputItem(
            spanFullWidth,
            onDismiss,
            evalHandle,
            maxLength,
            phoenix,
            complete,
            initialBody,
            dissolve,
            charCount,
            homeLayoutScale
        )
    }
    item {
    }
}
