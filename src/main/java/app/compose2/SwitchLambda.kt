/*
 * Packs either a payButton call or an ActionMenu call into one composable function object; the
 * public constructor used sets the discriminator and decides what the untyped last field holds.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.mine2.payButton

// Shared recompose callback; [text] is the kind: 0 calls ActionMenu, anything else payButton.
class SwitchLambda
private constructor(
    private val text: Int,
    private val token: Int,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val isLoading: Any,
) : @Composable () -> Unit {
  // Sets the discriminator to 1 and stores the String in the Any field, which invoke casts back
  // for payButton's text.
  constructor(
      text: String,
      token: Int,
      modifier: Modifier,
      enabled: Boolean,
  ) : this(1, token, modifier, enabled, text)

  // Sets the discriminator to 0 and stores onClick in the Any field; invoke passes it to
  // ActionMenu as onDismissRequest.
  constructor(
      text: Int,
      modifier: Modifier,
      enabled: Boolean,
      onClick: () -> Unit,
  ) : this(0, text, modifier, enabled, onClick)

  @Composable
  override fun invoke() {
    if (text != 0)
      payButton(
          text = isLoading as String,
          token = token,
          modifier = modifier,
          isLoading = enabled,
      )
    else
      ActionMenu(
          key = token,
          modifier = modifier,
          expanded = enabled,
          onDismissRequest = isLoading as () -> Unit,
      )
  }
}
