package app.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import app.compose2.ToolItemComposables
import app.compose2.ToolItemId
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A tool tile, called in the decompiled form the home and tools screens use, names its tool and hands its id to the click callback. */
@RunWith(RobolectricTestRunner::class)
class Found2ToolTileTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun toolTileShowsItsLabelAndHandsBackItsId() {
        // The camera screen's shutter pulse is endless: with animations off, an idle of the main looper returns.
        android.provider.Settings.Global.putFloat(org.robolectric.RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var clicked: Any? = null
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                // The flags leave only the modifier (bit 2) at its default, as HotToolItem does.
                ToolItemComposables.ToolItemById(
                    101, Modifier, Color(0xFF333333).value.toLong(), Color.Transparent.value.toLong(),
                    { clicked = it }, currentComposer, 0, 2,
                )
            }
        })

        compose.onNodeWithText("Scan document").performClick()
        compose.waitForIdle()

        assertEquals(ToolItemId(101), clicked)
    }
}
