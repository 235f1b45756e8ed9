/*
 * Wraps a FeedAd call as a composable function object; the Float held as color is passed as width,
 * and quadBorder is passed as leadingIcon.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class StringTextLambda(
    private val text: String,
    private val modifier: Modifier,
    private val color: Float,
    private val quadBorder: (Any?) -> Unit,
    private val trailingIcon: (Any?) -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    FeedAd(
        text = text,
        modifier =
            modifier,
        width = color,
        leadingIcon = quadBorder,
        trailingIcon = trailingIcon,
    )
  }
}
