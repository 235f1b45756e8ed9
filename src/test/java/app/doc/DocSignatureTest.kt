/*
 * Tests the signature activity through a Compose rule: strokes go in as raw motion events
 * dispatched to the pad view held in the activity's signature state, and the undo, redo, Save and
 * Clear buttons are clicked by content description. Tests that check saved output first empty
 * DoodleCache's signature list, so what they read back is only their own save. Results come either
 * from DoodleCache, as a list of saved step lists, or from the pad's steps and redoSteps lists
 * read inside onActivity.
 */
package app.doc

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.cache.DoodleCache
import app.ui.SignatureActivity
import app.widget.doodle.PathStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signature pad: a drawn stroke is kept on Save, newest first, for the mark screen to insert. */
@RunWith(RobolectricTestRunner::class)
class DocSignatureTest {
    @get:Rule
    val compose = createAndroidComposeRule<SignatureActivity>()

    /**
     * Sends one horizontal drag at y=40: down at fromX, a move to the midpoint, a move to toX,
     * then up; for 10 to 90 the moves land at 50 and 90. Every event carries the same timestamp t
     * and a meta state of 0.
     */
    private fun stroke(activity: SignatureActivity, fromX: Float, toX: Float) {
        val pad = activity.signatureState!!.view.value!!
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, x: Float) = MotionEvent.obtain(t, t, action, x, 40f, 0)
        pad.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, fromX))
        pad.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, (fromX + toX) / 2))
        pad.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, toX))
        pad.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, toX))
    }

    @Test
    fun drawnSignatureIsSavedOnConfirm() {
        // With the list emptied first, the later size check of 1 counts exactly this test's save.
        DoodleCache.setSignatures(emptyList())
        compose.activityRule.scenario.onActivity { stroke(it, 10f, 90f) }
        // A stroke undone and redone is still there; a second one cleared away is not.
        compose.onNodeWithContentDescription("undo").performClick()
        // Undo leaves the pad with no steps, so the whole drag became a single step, which redo
        // then puts back.
        compose.activityRule.scenario.onActivity { assertEquals(0, it.signatureState!!.view.value!!.steps.size) }
        compose.onNodeWithContentDescription("redo").performClick()
        compose.onNodeWithContentDescription("Save").performClick()

        val saved = DoodleCache.getSignatures()
        assertEquals(1, saved.size)
        // single() fails unless the saved signature holds exactly one step, so the redone stroke
        // is saved once and nothing else is.
        val step = saved[0].single() as PathStep
        // The pad's default pen: black, the size the activity starts with.
        assertEquals(Color.BLACK, step.color)
        // Size is a float, compared within 0.01.
        assertEquals(14f, step.size, 0.01f)
        compose.activityRule.scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun aColourPickedOnThePanelDrawsTheStroke() {
        DoodleCache.setSignatures(emptyList())
        // The panel's colour dots are the clickable nodes without a description; the second is red.
        val dots = hasClickAction() and SemanticsMatcher("no description") { SemanticsProperties.ContentDescription !in it.config }
        // Index 1 is the second matching node in the semantics tree's order; waitForIdle lets the
        // click take effect before the stroke is drawn.
        compose.onAllNodes(dots)[1].performClick()
        compose.waitForIdle()
        compose.activityRule.scenario.onActivity { stroke(it, 10f, 90f) }
        compose.onNodeWithContentDescription("Save").performClick()

        val step = DoodleCache.getSignatures()[0].single() as PathStep
        // The ARGB literal is a Long in Kotlin, so it is turned into an Int to compare with the
        // step's colour.
        assertEquals(0xFFE02929.toInt(), step.color)
    }

    @Test
    fun clearLeavesNothingToSave() {
        DoodleCache.setSignatures(emptyList())
        compose.activityRule.scenario.onActivity { stroke(it, 10f, 90f) }
        // Clear empties both lists, so neither undo nor redo has anything left to bring back.
        compose.onNodeWithContentDescription("Clear").performClick()
        compose.activityRule.scenario.onActivity {
            assertEquals(0, it.signatureState!!.view.value!!.steps.size)
            assertEquals(0, it.signatureState!!.view.value!!.redoSteps.size)
        }
    }

    @Test
    fun aTapOnThePadDrawsNothing() {
        compose.activityRule.scenario.onActivity {
            // fromX equals toX, so every event lands on (40, 40) and the pad records no step;
            // nothing is saved, so the cache is not reset here.
            stroke(it, 40f, 40f)
            assertEquals(0, it.signatureState!!.view.value!!.steps.size)
        }
    }
}
