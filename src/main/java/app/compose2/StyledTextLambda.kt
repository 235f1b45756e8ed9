/*
 * Captures eight arguments and passes them positionally to ToolItem when composed, so ToolItem's
 * parameter order, not these field names, decides what each value means; reordering fields changes
 * the call.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class StyledTextLambda(
    private val type: Int,
    private val count: Int,
    private val text: String,
    private val modifier: Modifier,
    private val colorLight: Long,
    private val colorNight: Float,
    private val trailingIcon: Long,
    private val leadingIcon: (Any?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = app.compose2.ToolItem(
        type,
        count,
        text,
        modifier,
        colorLight,
        colorNight,
        trailingIcon,
        leadingIcon,
    )
}
