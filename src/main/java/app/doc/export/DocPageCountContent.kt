/*
 * Draws the page count screen as a composable lambda object whose layout follows the shared
 * DocPageState. The editing flag picks the action bar and the bottom area: while editing they show
 * close/confirm icons and a menu bar, otherwise a "current/total" title bar and an Edit button.
 * The middle column always holds the page pager, the count of edited pages, the date and the name.
 * The pager's callbacks write back into editedPages and pages, so the counter below it updates as
 * pages change. Each top-level element carries a layout id ("actionBar", "content",
 * "bottomActions") for the enclosing constraint layout to place.
 */
package app.doc.export

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.layoutId

import app.compose2.ActionBarContent
import app.compose2.ActionBarHeight
import app.compose2.AppCompositionLocals
import app.compose2.IconSize
import app.compose2.MediumText
import app.compose2.ToolColors
import app.compose2.bottomMenuBar
import app.compose2.image
import app.compose2.roundedBackground
import app.modifier.clickableItem
import app.ui.doc.page.DocPageCountFragment

import com.norvetor.scanner.R

/**
 * Content of the page count screen: the action bar, the page pager with its counters
 * and the bottom actions, each tagged with its constraint layout id.
 */
class DocPageCountContent(
    val state: DocPageState,
    val pageIndex: Int,
) : @Composable () -> Unit {

    /**
     * Emits three sibling elements and reads state.editing.value in two separate places, so the
     * action bar and the bottom area switch together whenever that value changes and triggers
     * recomposition.
     */
    @Composable
    override operator fun invoke() {
        if (state.editing.value) {
            // The composition local is cast without a check, so this throws ClassCastException if
            // the provided value is not a DocPageCountFragment. It is read only in the editing
            // branch, which is the only branch that needs the fragment.
            val fragment = AppCompositionLocals.LocalDefaultValueB.current as DocPageCountFragment
            Row(
                Modifier
                    .layoutId("actionBar")
                    .fillMaxWidth()
                    .height(ActionBarHeight)
                    .padding(horizontal = 20.dp),
                Arrangement.SpaceBetween,
                Alignment.CenterVertically,
            ) {
                // The close and confirm icons differ only in their drawable and the int passed to
                // PageCountAction, 0 here and 1 below. Size comes before clickableItem, so the
                // full IconSize is tappable, and the padding that follows shrinks only the drawn
                // icon by 7dp on each side.
                image(
                    R.drawable.ic_close,
                    Modifier
                        .size(IconSize)
                        .clickableItem(onClick = PageCountAction(state, fragment, 0))
                        .padding(7.dp),
                    colorFilter = ColorFilter.tint(Color.White),
                )
                image(
                    R.drawable.ic_yes_white,
                    Modifier
                        .size(IconSize)
                        .clickableItem(onClick = PageCountAction(state, fragment, 1))
                        .padding(7.dp),
                    colorFilter = ColorFilter.tint(Color.White),
                )
            }
        } else {
            // currentPage is zero-based, so one is added for display. For example, index 2 in a
            // pager of 5 pages gives "3/5".
            val title = state.pagerState.currentPage.plus(1).toString() + "/" + state.pagerState.pageCount
            ActionBarContent(
                Modifier.layoutId("actionBar"),
                title,
                Alignment.CenterHorizontally,
                titleColor = Color.White,
                iconColor = Color.White,
                backgroundColor = ToolColors.ColorTeal,
                content = ActionBarExportContent(state, pageIndex),
            )
        }
        Column(
            Modifier
                .layoutId("content")
                .background(Color.White),
            Arrangement.Top,
        ) {
            Spacer(Modifier.height(20.dp))
            // The pager gets the editing flag and three callbacks. Two add a page to editedPages
            // or remove it, and one replaces the entry in pages at the given index.
            ScanCountImagePager(
                state.pages,
                Modifier.fillMaxWidth(),
                state.pagerState,
                state.editing.value,
                { page -> state.editedPages.add(page) },
                { page -> state.editedPages.remove(page) },
                { pageIndex1, page -> state.pages.set(pageIndex1, page) },
            )
            Column(
                Modifier
                    .padding(20.dp)
                    .height(50.dp),
                Arrangement.SpaceBetween,
                Alignment.Start,
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        stringResource(R.string.count_amount),
                        Modifier.padding(bottom = 2.dp),
                        Color(0xFF333333),
                        16.sp,
                    )
                    Spacer(Modifier.width(8.dp))
                    // The count is the size of a list snapshot of editedPages taken at each
                    // recomposition, so it moves with the pager's add and remove callbacks.
                    Text(
                        state.editedPages.toList().size.toString(),
                        color = Color(0xFF1A1A1A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The weighted spacer takes all the leftover width, which pushes the date to
                    // the right end of the row.
                    Spacer(Modifier.weight(1.0f))
                    Text(
                        state.dateText.value,
                        Modifier.padding(bottom = 2.dp),
                        Color(0xFF999999),
                        12.sp,
                    )
                }
                // The name is held to one line and ends with an ellipsis, so long names cannot
                // break the fixed 50dp height of this column.
                Text(
                    state.nameText.value,
                    Modifier.fillMaxWidth(),
                    Color(0xFF666666),
                    12.sp,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The editing flag is checked again here so that the bottom area always matches the action
        // bar chosen above.
        if (state.editing.value) {
            bottomMenuBar(
                Modifier.layoutId("bottomActions"),
                32.dp,
                backgroundColor = ToolColors.ColorTeal,
                content = BottomMenuBarContent(state),
            )
        } else {
            Box(
                Modifier
                    .layoutId("bottomActions")
                    .fillMaxWidth()
                    .background(ToolColors.ColorTeal)
                    .padding(horizontal = 20.dp),
            ) {
                // Both the ripple and the StateAction are remembered, so the click handler keeps
                // the same instance across recompositions. A new StateAction is created only when
                // state changes.
                val indication: Indication = rememberRipple()
                // The clip to the same 8dp corner radius keeps the ripple inside the rounded slate
                // background, since the clip comes before clickableItem.
                Box(
                    roundedBackground(
                        8.0f,
                        Modifier
                            .padding(bottom = 10.dp)
                            .height(44.dp)
                            .fillMaxWidth(),
                        ToolColors.ColorSlate,
                    )
                        .clip(RoundedCornerShape(8.dp))
                        .clickableItem(
                            indication = indication,
                            onClick = remember(state) { StateAction(state, 1) },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    MediumText(
                        stringResource(R.string.edit),
                        color = Color.White,
                        fontSize = 15.sp,
                    )
                }
            }
        }
    }
}
