/*
 * Provides two checkbox composables that differ only in their drawable pair. Each draws a 20 dp
 * icon in a clickable box padded by 6 dp. A click reports the negated current value through
 * onToggle but changes nothing itself, so the icon only flips when the caller passes the new
 * checked value back in.
 */
package app.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util3.clickableItem

import com.norvetor.scanner.R

object CheckBoxes {
    @Composable
    fun checkBox(
        checked: Boolean,
        modifier: Modifier = Modifier,
        onToggle: ((Boolean) -> Unit)? = null,
    ) {
        // Keying remember on checked rebuilds the state whenever the parameter changes, and
        // nothing here writes to it, so it always mirrors checked.
        val state: Boolean by remember(checked) { mutableStateOf(checked) }
        val resId = if (state) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox
        Box(
            modifier = modifier
                .clickableItem { onToggle?.invoke(!state) }
                .padding(6.dp),
            contentAlignment = Alignment.Center,
        ) {
            image(resId, Modifier.size(20.dp))
        }
    }

    @Composable
    fun checkBox2(
        checked: Boolean,
        modifier: Modifier = Modifier,
        onToggle: ((Boolean) -> Unit)? = null,
    ) {
        val state: Boolean by remember(checked) { mutableStateOf(checked) }
        // Same as checkBox, but with the checkbox3 drawables.
        val resId = if (state) R.drawable.ic_checkbox3_checked else R.drawable.ic_checkbox3
        Box(
            modifier = modifier
                .clickableItem { onToggle?.invoke(!state) }
                .padding(6.dp),
            contentAlignment = Alignment.Center,
        ) {
            image(resId, Modifier.size(20.dp))
        }
    }
}
