/*
 * Picks a tween for a Dp animation from a Boolean transition segment, using 100 ms for the change
 * from false to true and 80 ms for every other segment.
 */
package app.compose2

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

object CaptureButtonSpec {

    @Composable
    operator fun invoke(
        segment: Transition.Segment<Boolean>
    ): TweenSpec<Dp> = if (with(segment) { false isTransitioningTo true }) {
            tween(100)
        } else {
            tween(80)
        }
    }
