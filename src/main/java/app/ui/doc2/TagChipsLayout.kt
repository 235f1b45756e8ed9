/*
 * Builds the document panel inside a ConstraintLayoutScope supplied by the caller. It holds a
 * title, a circular close button, a thumbnail with a count badge, the name with an edit icon, a
 * tag row that cannot be scrolled by touch, and four menu entries. Most positions chain from the
 * thumbnail, so moving it shifts the badge, the name column and the menu list. The tag row keeps
 * its own copy of the list in state, shared by a launched worker and the row content. Taps are
 * forwarded to the callbacks.
 */
package app.ui.doc2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.compose.DensityAwareScope
import app.compose2.ComposeHelpers
import app.compose2.ToolColors
import app.compose2.image
import app.data.dao.Tag
import app.util3.clickableItem
import coil.compose.AsyncImage
import com.norvetor.scanner.R

/**
 * Lays out the document panel inside a constraint layout scope. Each pass rebuilds its references,
 * and the ConstraintLayout holding it measures again when the scope's helpers differ afterwards.
 */
@Composable
fun TagChipsLayout(
    constraintSet: MutableState<Unit>,
    scopeState: ConstraintLayoutScope,
    invalidation: () -> Unit,
    onImageClick: () -> Unit,
    imageInputValue: Any?,
    totalCount: Int,
    clickAddTag: () -> Unit,
    clickRename: String,
    changeColor: Int,
    tagsList: List<Tag?>?,
    tagListClick: () -> Unit,
    tagChange: (MoreMenuId) -> Unit
) {
    // Writing the state makes this pass touch constraintSet. reset() must run before createRefs()
    // so the references and helpers from the last pass are dropped and not added to.
    constraintSet.value = Unit
    scopeState.reset()
    val refs = scopeState.createRefs()
    // There are six references, one for each constrained child below. The names do not match what
    // each child is, so go by the constrainAs call that uses each one.
    val (text, image1, imag2, text2, image2, tagList) = refs

    with(scopeState) {
        Text(
            text = stringResource(R.string.more),
            modifier = Modifier.constrainAs(text) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )

        val whiteColor = ToolColors.ColorWhite
        // Background comes before clip and clickable, so the 32dp circle is filled and the ripple
        // stays clipped to it. The button is pinned to the top-right corner.
        Box(
            contentAlignment = Alignment.Center, modifier = Modifier
                .size(32.dp)
                .background(whiteColor, CircleShape)
                .clip(CircleShape)
                .clickableItem(
                    ripple = true,
                    onClick = onImageClick
                )
                .constrainAs(image1) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
        ) {
            image(R.drawable.ic_close6)
        }

        AsyncImage(
            imageInputValue,
            null,
            ComposeHelpers.roundedBackground(8f, Modifier.size(60.dp), whiteColor)
                .border(0.5.dp, Color(0xFFE0E0E0), RoundedCornerShape(8.dp))
                .constrainAs(imag2) {
                    start.linkTo(parent.start)
                    // The negative margin pulls the 60dp thumbnail up, so its top sits 32dp - 10dp
                    // = 22dp below the parent's top.
                    top.linkTo(image1.bottom, margin = (-10).dp)
                },
        )

        Box(
            contentAlignment = Alignment.Center,
            modifier = ComposeHelpers.roundedBackground(4f, Modifier.height(16.dp), Color(0x66000000))
                .padding(horizontal = 5.dp)
                .constrainAs(text2) {
                    // Linking both start and end to the thumbnail centres the badge over it, 1dp
                    // below its top edge. The badge widens with the number of digits in
                    // totalCount.
                    start.linkTo(imag2.start)
                    end.linkTo(imag2.end)
                    top.linkTo(imag2.top, margin = 1.dp)
                }) {
            Text(
                text = totalCount.toString(),
                fontSize = 10.sp,
                maxLines = 1,
                color = Color.White,
            )
        }

        Column(
            modifier = Modifier.constrainAs(image2) {
                // The name column starts 12dp below the thumbnail and 4dp past its end, so it sits
                // diagonally under the thumbnail.
                top.linkTo(imag2.bottom, margin = 12.dp)
                start.linkTo(imag2.end, margin = 4.dp)
            }) {
            Box(
                contentAlignment = Alignment.CenterEnd,
                modifier = Modifier.clickableItem(onClick = clickAddTag)
            ) {
                // The 28dp end padding leaves room for the 20dp edit icon at the box's end, so a
                // long name ellipsizes before reaching the icon.
                Text(
                    text = clickRename,
                    modifier = Modifier.padding(end = 28.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = ToolColors.ColorIndigo,
                )
                image(
                    R.drawable.ic_edit, modifier = Modifier
                        .size(20.dp)
                )
            }
            Spacer(modifier = Modifier.height(9.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
            ) {
                // This is keyed on tagsList, so a new list resets the held state. The worker and
                // the row content read this state, not tagsList.
                val tagListState = remember(tagsList) { mutableStateOf<List<Tag?>?>(tagsList) }
                val lazyListState = rememberLazyListState()
                val density = LocalDensity.current
                val dpScope = DensityAwareScope(density)
                // ConvertWorker gets the raw density, not dpScope. LaunchedEffect restarts it when
                // lazyListState or tagsList changes.
                val effect = remember(lazyListState, dpScope, tagListState) {
                    ConvertWorker(lazyListState, density, tagListState, null)
                }
                LaunchedEffect(lazyListState, tagsList, block = effect)

                val rowContent = remember(tagListState) { TagRowContent(tagListState, 1) }
                // With touch scrolling off, the row moves only through lazyListState. A tap
                // anywhere on the row goes to tagListClick.
                LazyRow(
                    modifier = Modifier.clickableItem(onClick = tagListClick),
                    state = lazyListState,
                    horizontalArrangement = Arrangement.Center,
                    userScrollEnabled = false,
                    content = rowContent
                )
            }
        }

        // The padding is part of the modifier handed to roundedBackground. The list sits directly
        // under the name and tags column (image2; under the thumbnail, imag2, it lay over the
        // column and took its taps) and spans the parent's width.
        Column(
            modifier = ComposeHelpers.roundedBackground(
                12f,
                Modifier
                    .padding(start = 20.dp, end = 20.dp, bottom = 34.dp)
                    .fillMaxWidth(),
                whiteColor
            )
                .clip(RoundedCornerShape(12.dp))
                .constrainAs(tagList) {
                    start.linkTo(parent.start)
                    top.linkTo(image2.bottom)
                    end.linkTo(parent.end)
                }) {
            // All four entries share one tagChange callback, so the handler must tell entries
            // apart by the MoreMenuId it receives.
            moreMenuItem(1, onClick = tagChange)
            moreMenuItem(2, onClick = tagChange)
            moreMenuItem(3, onClick = tagChange)
            moreMenuItem(4, onClick = tagChange)
        }
    }

    // The helpers' hash (internal to ConstraintLayout) is compared by the ConstraintLayout that
    // holds this content, which measures again when this pass changed them.
}
