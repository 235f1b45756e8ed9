/*
 * Draws the count-editing screen as three children tagged "actionBar", "content" and
 * "bottomActions", which an enclosing ConstraintLayout places. The pager position in
 * state.pagerState drives the title, and pager events go to PageChangedHandler(state) and to two
 * CountCallbackRef wrappers around editState. The summary area reads editState's selectedPages,
 * remarkHint and remarkInput. The confirm action hands both states to ComposeScreenLambda.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.layoutId
import app.compose2.ActionBarContent
import app.compose2.bottomMenuBarSpaced
import app.ui.scan2.ComposeScreenLambda
import com.norvetor.scanner.R

internal class CountEditScreenContent(
    private val state: CountComposeState,
    private val editState: CountComposeState
) : ComposeScreenNode {
    @Composable
    override fun invoke() {
        // ConstraintLayout matches constraints to children by their layoutId string, so each id
        // here must match the one used where the constraints are declared. The title is 1-based,
        // so currentPage 0 of 5 pages shows "1/5".
        ActionBarContent(
            modifier        = Modifier.layoutId("actionBar"),
            title           = "${state.pagerState.currentPage + 1}/${state.pagerState.pageCount}",
            titleAlignment  = Alignment.CenterHorizontally,
            topBarContent   = CountTopBarContent(state),
            navigationRes   = R.drawable.ic_close,
            backgroundColor = Color.Transparent
        )

        Column(
            modifier = Modifier
                .layoutId("content")
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(20.dp))

            // The two count callbacks both wrap editState and differ only in the integer passed, 0
            // or 1.
            CountEditImagePager(
                pages                 = state.pages,
                modifier              = Modifier.fillMaxWidth(),
                pagerState            = state.pagerState,
                onPageChange          = PageChangedHandler(state),
                onCountChange         = CountCallbackRef(editState, 0),
                onPageSelectionChange = CountCallbackRef(editState, 1)
            )

            // With a fixed 50dp height and SpaceBetween, the count row sits at the top and the
            // remark line at the bottom.
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .height(50.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = stringResource(R.string.count_amount),
                        fontSize = 16.sp,
                        color = Color(0xff333333),
                        modifier = Modifier.padding(bottom = 2.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Shows the size of a list copy of selectedPages, so three selected pages
                    // display "3".
                    Text(
                        text = "${editState.selectedPages.toList().size}",
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xff1a1a1a)
                    )
                    // The weighted spacer takes the leftover width, pushing the remark hint to the
                    // trailing edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = editState.remarkHint.value,
                        color = Color(0xff999999),
                        fontSize = 12.sp,
                        modifier = Modifier.padding(bottom = 2.dp)
                    )
                }
                // The remark is limited to one line and cut off with an ellipsis when it is too
                // long.
                Text(
                    text = editState.remarkInput.value, fontSize = 12.sp,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = 20.sp,
                    maxLines = 1, color = Color(0xFF666666)
                )
            }
        }

        // The confirm handler is built with kind 1 and receives both state objects.
        bottomMenuBarSpaced(
            modifier                 = Modifier.layoutId("bottomActions"),
            height                   = 100.dp,
            onConfirmAction          = ComposeScreenLambda(1, state, editState)
        )
    }
}
