/*
 * Emits the count screen's pieces as sibling composables with no wrapping container, so the
 * calling layout must place them by the ids actionBar, content, topTips and bottomActions. Data
 * flows one way from state. actionBarModel only feeds the complete button, while countModel feeds
 * the title view, the count, date and message texts and the bottom menu. The host box's height and
 * the date and message texts read MutableState values, so changing those states recomposes the
 * parts that read them.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.norvetor.scanner.R
import app.compose2.ActionBarContent
import app.compose2.TitleConstraint
import app.compose2.bottomMenuBar

/**
 * Body of the count screen: action bar, the counted view with its summary, tips,
 * the bottom banner ad and the bottom action bar, each placed by its layout id.
 */
class CountScreenContent(
    val topBarHeight: MutableState<Dp>,
    val actionBarModel: CountState,
    val countModel: CountState,
    val contentRef: Ref<*>,
) {

    @Composable
    operator fun invoke() {
        // The trailing slot builds a CompleteButtonContent over actionBarModel and invokes it with
        // the slot's receiver, so the button draws in the action bar's scope.
        ActionBarContent(
            modifier = Modifier.layoutId("actionBar"),
            backgroundColor = Color.Transparent,
            trailing = { CompleteButtonContent(actionBarModel)(this) }
        )
        Column(
            modifier = Modifier
                .layoutId("content")
                .background(Color.White)
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            // Reading topBarHeight.value here ties the host's height to that state: setting it to,
            // say, 56.dp recomposes and resizes the box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(topBarHeight.value)
            ) {
                // AndroidView runs the TitleConstraint factory only when it creates the view, not
                // on each recomposition.
                AndroidView(
                    factory = TitleConstraint(18, countModel, contentRef),
                    modifier = Modifier.fillMaxSize()
                )
            }
            // Fixed 50dp height inside 20dp padding; SpaceBetween puts the row at the top and the
            // message line at the bottom.
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .height(50.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Bottom alignment lines up the 16sp, 20sp and 12sp texts at their lower edge, and
                // the 2dp bottom padding lifts the smaller ones slightly.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        stringResource(R.string.count_amount),
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = Color(4281545523L),
                        fontSize = 16.sp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Shows how many entries counts holds; for example, three recs give 3.
                    Text(
                        countModel.counts.toList().size.toString(),
                        color = Color(4279900698L),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Takes all remaining width, which pushes the date to the row's right edge.
                    Spacer(Modifier.weight(1f))
                    Text(
                        countModel.dateText.value,
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = Color(4288256409L),
                        fontSize = 12.sp
                    )
                }
                // Limited to one line, so longer messages are cut with an ellipsis.
                Text(
                    countModel.message.value,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(4284900966L),
                    fontSize = 12.sp,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        TopTips(stringResource(R.string.count_tips), Modifier.layoutId("topTips"))
        // (the bottom banner ad: parked in CountScreenContent.2.kt until compose2's BannerAd builds)
        // Fixed 44dp bar. BottomMenuBarContent is created afresh each time this lambda runs.
        Box(Modifier.layoutId("bottomActions")) {
            // The content lambda hands the bar's receiver to BottomMenuBarContent, so its items
            // draw in that scope.
            bottomMenuBar(44.dp, true, false) {
                BottomMenuBarContent(countModel)(this)
            }
        }
    }
}
