/*
 * Shows scanned pages in Compose by hosting a CropImageView inside an AndroidView, and lays
 * several such pages out in a horizontal pager. CropImage keeps the created view in a Ref.
 * LaunchedEffect blocks keyed on that view push the image, the crop and one-shot page actions into
 * it, and wire its callbacks back into Compose state. That state places and shows a delete button
 * over the image's origin. CropImagePager builds each page through CropPagerContentLambda and,
 * when selectable, adds arrows and a page counter that drive the shared PagerController.
 */
@file:JvmName("CropComposeKt")

package app.crop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import app.widget.crop.CropImageView

import com.norvetor.scanner.R

import app.crop.model.CropAction
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.sp
import app.compose2.MediumText
import app.compose2.ToolColors
import app.helper.scan.ScanDocument
import com.davemorrissey.labs.subscaleview.ImageSource
import kotlinx.coroutines.launch
import app.compose2.ComposeHelpers
import app.compose2.image as ResourceImage

/**
 * Each effect below is keyed on ref.getView(), which is null until the AndroidView factory stores
 * the view, so nothing reaches the view before it exists. crop is typed Any? and handed to the
 * view unchanged.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CropImage(
    bitmap: ImageSource?,
    modifier: Modifier = Modifier,
    crop: Any? = CropAction.Default,
    pageState: OffsetState = remember { OffsetState(0f) },
    mode: Int = 0,
    showDelete: Boolean = false,
    onDelete: (() -> Unit)? = null,
    onQuadMoved: ((CropAction) -> Unit)? = null,
) {
    // Decides whether DeleteButton is composed at all; it starts from showDelete and is switched
    // off while the image rotates.
    val cropVisible = remember { mutableStateOf(showDelete) }
    val ref: Ref<CropImageView> = remember { Ref() }
    // Pixel position of the image's origin in view coordinates; it stays IntOffset.Zero until
    // onImageReady first fires.
    val deleteOffset = remember { mutableStateOf(IntOffset.Zero) }
    // A null bitmap leaves the view's current image in place, while a new non-null source replaces
    // it.
    LaunchedEffect(ref.getView(), bitmap) {
        if (bitmap != null) {
            ref.getView()?.setImage(bitmap)
        }
    }
    LaunchedEffect(ref.getView(), pageState.offsetValue.value) {
        // A pending action of the page (its rotation) runs once on the view, then is cleared.
        val view = ref.getView() ?: return@LaunchedEffect
        // The slot holds Any?, so a non-null value is cast to a function of the view, and null
        // ends the effect.
        val pendingAction = pageState.offsetValue.value as ((CropImageView) -> Unit)? ?: return@LaunchedEffect
        // Clearing before invoking means the next run of this effect sees null, so the same action
        // cannot be applied twice.
        pageState.offsetValue.value = null
        pendingAction.invoke(view)
    }
    LaunchedEffect(ref.getView(), crop) {
        // Runs again only when crop changes by equality, so passing an equal value does not
        // reapply it.
        ref.getView()?.setCrop_I5gTW0Q(crop)
    }
    LaunchedEffect(ref.getView(), showDelete) {
        val view = ref.getView() ?: return@LaunchedEffect
        // The button follows the image's origin: set when the image is ready, hidden while it
        // turns and placed again after.
        view.onImageReady = {
            view.coord.toViewPoint(0f, 0f).let { deleteOffset.value = IntOffset(it.x.toInt(), it.y.toInt()) }
        }
        view.onRotateStart = { cropVisible.value = false }
        view.onRotateEnd = CropOffsetUpdater(view, ref, deleteOffset, cropVisible)
        // Because this effect is keyed on showDelete, each change reinstalls the callbacks and
        // resets visibility to the caller's value.
        cropVisible.value = showDelete
    }
    Box(modifier, Alignment.TopStart) {
        // Passed both to the touch filter and to the view, so the view can ask parent containers
        // not to intercept its gestures.
        val disallowIntercept = RequestDisallowInterceptTouchEvent()
        // Touches are forwarded to the view; once onRelease has cleared the ref, the filter
        // returns false and leaves the event unconsumed. update runs on recomposition, so
        // onCropChange always holds the latest onQuadMoved.
        AndroidView(
            factory = { context -> CropImageView(context, null).also { ref.value = it } },
            modifier = Modifier
                .fillMaxSize()
                .pointerInteropFilter(disallowIntercept) { event ->
                    ref.getView()?.onTouchEvent(event) ?: false
                },
            onRelease = { ref.value = null },
            update = { view ->
                view.setComposeRequestDisallowInterceptTouchEvent(disallowIntercept)
                view.onCropChange = onQuadMoved as ((Any?) -> Unit)?
            },
        )
        if (cropVisible.value) {
            // The two offsets add: a fixed 12dp by 16dp inset plus the origin in pixels. With the
            // origin at (40, 100) px, the button sits 12dp right and 16dp down from that point.
            DeleteButton(
                Modifier
                    .offset(12.dp, 16.dp)
                    .offset { deleteOffset.value }
                    .clickable { onDelete?.invoke() }
            )
        }
    }
}

/**
 * The default controller is rebuilt whenever items changes; it starts at page 0 and reads its page
 * count from the current list.
 */
@Composable
fun CropImagePager(
    items: List<ScanDocument>,
    modifier: Modifier = Modifier,
    pager: PagerController = remember(items) { PagerController(0, { items.size }, 3) },
    mode: Int = 0,
    selectable: Boolean = false,
    topPadding: Dp = 60.dp,
    bottomPadding: Dp = 100.dp,
    contentHeight: Dp = 20.dp,
    onImageLoaded: ((Bitmap) -> Unit)? = null,
    onItemSize: ((CropAction, Int) -> Unit)? = null,
) {
    ConstraintLayout(modifier = modifier) {
        val (pagerRef, indicatorRef) = createRefs()
        // The pager keeps topPadding from the top and bottomPadding from the bottom; the page
        // arrows sit contentHeight below it.
        HorizontalPager(
            state = pager.pagerState,
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .constrainAs(pagerRef) {
                    top.linkTo(parent.top, topPadding)
                    bottom.linkTo(parent.bottom, bottomPadding)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The pager fills the space between its margins, so an 800dp tall parent with
                    // the default paddings leaves it 640dp.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
        ) { page ->
            CropPagerContentLambda(items, mode, onImageLoaded, pager, onItemSize, 0).invoke(this, page)
        }
        // The arrows and counter appear only when selectable is true.
        if (selectable) {
            Row(
                modifier = Modifier
                    .constrainAs(indicatorRef) {
                        centerHorizontallyTo(parent)
                        top.linkTo(pagerRef.bottom, contentHeight)
                    }
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val pagerState = pager.pagerState
                val hasPrevious = pagerState.currentPage > 0
                // With 5 pages on page 0, the previous arrow shows its disabled icon and the
                // counter reads 1/5; on page 4, the next arrow is disabled. Only the icon changes,
                // so a click still launches the scroll.
                val hasNext = pagerState.currentPage < pagerState.pageCount - 1
                // The scope is tied to this composition, so a scroll still running is cancelled
                // when the Row leaves it.
                val coroutineScope = rememberCoroutineScope()
                ResourceImage(
                    if (hasPrevious) R.drawable.ic_round_prev else R.drawable.ic_round_prev_disable,
                    Modifier.clickable { coroutineScope.launch { ScrollToPreviousPageSuspend(pager).invoke(this) } }
                )
                MediumText("${pagerState.currentPage + 1}/${pagerState.pageCount}", Modifier.padding(horizontal = 24.dp), ToolColors.ColorWhite, 16.sp)
                ResourceImage(
                    if (hasNext) R.drawable.ic_round_next else R.drawable.ic_round_next_disable,
                    Modifier.clickable { coroutineScope.launch { ScrollToNextPageSuspend(pager).invoke(this) } }
                )
            }
        }
    }
}

// The crop view currently held by the AndroidView, or null before it is created.
fun Ref<CropImageView>.getView(): CropImageView? {
    return this.value
}

@Composable
fun DeleteButton(modifier: Modifier = Modifier) {
    // A 32dp square with rounded corners and a translucent black background, centring a 24dp icon
    // tinted white.
    Box(
        ComposeHelpers.roundedBackground(8f, modifier.size(32.dp), Color(0x99000000)),
        contentAlignment = Alignment.Center
    ) {
        ResourceImage(
            R.drawable.ic_delete2,
            Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}
