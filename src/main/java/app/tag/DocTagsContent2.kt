/*
 * Draws the tag-picking screen as three children tagged by layoutId: an action bar, a
 * height-capped scrolling row of the tags already chosen, and a scrolling section that lists every
 * tag as a clickable chip followed by an add-tag chip. The chosen state comes from
 * state.selectedTags, which is read on each composition, so each chip's selected look and click
 * handler follow it. Adding a tag goes through addTag, which launches work only when the state has
 * both an activity and a coroutine scope.
 */
package app.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.ActionBarContent
import app.compose2.ComposeHelpers
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import app.compose2.ToolColors
import app.compose2.image
import kotlinx.coroutines.launch
import com.norvetor.scanner.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
public fun DocTagsContent2(state: DocTagsState) {

    val alignmentCenter = Alignment.CenterHorizontally

    // The selected tags are copied to a list only to learn whether any exist, and an empty
    // selection drops the row's vertical padding.
    val currentTag = state.selectedTags
    val tagList = currentTag.toList()
    val first = tagList.isEmpty()
    // No vertical padding while no tag has been added yet
    val verticalPadding = if (first) 0.dp
    else {
        16.dp
    }

    ActionBarContent(
        modifier = Modifier.layoutId("actionBar"),
        title = stringResource(R.string.add_tags),
        titleAlignment = alignmentCenter,
    )
    // Chosen tags wrap onto new lines, and the row grows up to 152dp and then scrolls inside that
    // height instead of pushing the list below it down.
    FlowRow(
        Modifier
            .layoutId("tagsAdded")
            .heightIn(max = 152.dp)
            .background(ToolColors.ColorWhite)
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = 20.dp,
                vertical = verticalPadding
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp, alignment = Alignment.Start),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    )
    {
        DocTagsContent(state)
    }
    val modifier3 = Modifier
    Column(
        modifier = modifier3
            .layoutId("tagsAll")
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.all_tags),
            modifier = Modifier.padding(start = 20.dp, top = 20.dp),
            color = Color(0xFF999999),
            fontSize = 14.sp,
        )

        FlowRow(
            Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp, alignment = Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        )
        {
            // Every entry of state.items must be a TagItem, because the cast throws for anything
            // else.
            for (child in state.items.toList()) {
                val tagItem = (child as TagItem).value
                // A new TagItem is built for the lookup, so this matches only when TagItem
                // equality compares the wrapped value.
                val isSelected = state.selectedTags.contains(TagItem(tagItem))
                // The click handler is given the selection flag captured in this composition,
                // together with the state and the tag.
                val tagModifier = Modifier.clickable(onClick = TagToggleAction(isSelected, state, tagItem))

                Tag(
                    tag = tagItem,
                    modifier = tagModifier,
                    selected = isSelected,
                )
            }
            // The add chip always comes last in the flow, and its 1dp border uses the same 8dp
            // corner as the rounded background.
            Row(
                modifier = ComposeHelpers.roundedBackground(
                    8f,
                    Modifier.height(32.dp),
                    0x1A999999
                )
                    .border(
                        1.dp,
                        Color(0xFF999999),
                        RoundedCornerShape(8.dp)
                    )
                    .clickable(onClick = remember(state) { { addTag(state) } })
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.add_tags),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    maxLines = 1,
                )
                Spacer(Modifier.width(8.dp))
                image(R.drawable.ic_add2)
            }
        }
    }
}

/** The "add tags" chip: asks for a name in the screen's scope (AddTagDialogCoroutine). */
private fun addTag(state: DocTagsState) {
    // Nothing happens without an activity, and nothing is launched while coroutineScope holds
    // null.
    val activity = state.getActivity() ?: return
    state.coroutineScope.value?.launch { AddTagDialogCoroutine(activity, state) }
}
