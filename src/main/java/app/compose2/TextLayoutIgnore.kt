/*
 * Text layout callback that discards each TextLayoutResult it receives.
 */
package app.compose2

import androidx.compose.ui.text.TextLayoutResult

internal object TextLayoutIgnore : Function1<TextLayoutResult, Unit> {
    override fun invoke(it: TextLayoutResult) {}
}
