/*
 * Defines a composable lazy-list item that shows one FeedAd with the "1002-2-9" key, 12dp bottom
 * padding, 0f, and two ScreenLambda values.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose2.FeedAd
import app.ui.scan2.ScreenLambda

val ComposeItemLambda: @Composable LazyItemScope.() -> Unit = {
    FeedAd("1002-2-9", Modifier.padding(bottom = 12.dp), 0f, ScreenLambda.AI1002Nine, ScreenLambda.AC1002Nine)
}
