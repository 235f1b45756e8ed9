/*
 * Renders the tag-editing screen and the chip used for each tag. On every composition it writes
 * the current activity and a composition-bound coroutine scope into DocTagsState, so
 * non-composable helpers such as dialogs can reach them. It then lays out an action bar, the
 * added-tags row and the all-tags area on a coral background, and DocTagsContent2 fills them.
 */
package app.tag

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.norvetor.scanner.R
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintSet
import app.compose.ConstraintScreen
import app.compose2.AppCompositionLocals
import app.compose2.ToolColors
import androidx.constraintlayout.compose.Dimension

@Composable
fun DocTagsScreen(state: DocTagsState) {
    val activity = AppCompositionLocals.LocalActivityScope.current
    // The cast is nullable, so a missing activity is stored as null rather than throwing.
    state.activityState.value = activity as ComponentActivity?

    val coroutineScope = rememberCoroutineScope()
    // This scope is cancelled when the screen leaves composition, so work launched on it stops
    // with the screen.
    state.coroutineScope.value = coroutineScope

    ConstraintScreen(ConstraintSet {
        val actionBar = createRefFor("actionBar")
        val tagsAdded = createRefFor("tagsAdded")
        constrain(tagsAdded) { top.linkTo(actionBar.bottom) }
        // The all-tags area stretches from the bottom of the added-tags row to the bottom of the
        // screen, taking the remaining height.
        constrain(createRefFor("tagsAll")) {
            top.linkTo(tagsAdded.bottom)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
        }
    }, ToolColors.ColorCoral) {
        DocTagsContent2(state)
    }
}

@Composable
fun Tag(
    tag: Any,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    // The colours are ARGB literals: the selected background has alpha 0x0F (about 6% opaque) and
    // the unselected one 0x1A (about 10%).
    val backgroundColor = Color(if (selected) 0x0F408E79 else 0x1A999999)
    val textColor = if (selected) colorResource(R.color.primary) else Color(0xFF999999)

    val tagModifier = modifier
        .height(32.dp)
        .background(backgroundColor, RoundedCornerShape(8.dp))
        .border(1.dp, Color(0xFF999999), RoundedCornerShape(8.dp))
        .padding(horizontal = 12.dp)

    Box(
        modifier = tagModifier,
        contentAlignment = Alignment.Center
    ) {
        // Any tag type is turned into its label, kept to one line so the chip stays 32dp tall.
        Text(text = TagItem.toText(tag), color = textColor, fontSize = 12.sp, maxLines = 1)
    }
}
