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
import app.image.BitmapWrapper
import widgets.ResourceImage
import widgets.roundedBackground

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CropImage(
    imageData: BitmapWrapper?,
    modifier: Modifier = Modifier,
    crop: CropAction = CropAction.Default,
    markupState: MarkupState = remember { MarkupState(0f) },
    mode: Int = 0,
    showDelete: Boolean = false,
    onDelete: (() -> Unit)? = null,
    onCropChange: ((CropAction) -> Unit)? = null,
) {
    val cropVisible = remember { mutableStateOf(showDelete) }
    val ref: Ref<CropImageView> = remember { Ref() }
    val deleteOffset = remember { mutableStateOf(IntOffset.Zero) }
    // On the first composition the view does not exist yet, so these calls are skipped. The view
    // is part of each key so the calls run again once a later composition sees it.
    LaunchedEffect(getView(ref), imageData) {
        getView(ref)?.setImage(imageData)
    }
    LaunchedEffect(getView(ref), markupState.callback.value) {
        getView(ref)?.setMarkupCallback(markupState.callback.value)
    }
    LaunchedEffect(getView(ref), crop) {
        getView(ref)?.applyCrop(crop)
    }
    LaunchedEffect(getView(ref), showDelete) {
        // Without a view, cropVisible keeps its initial showDelete value and the button has no
        // measured offset.
        val view = getView(ref) ?: return@LaunchedEffect
        // The offset is set before visibility so the button never shows at the old position.
        deleteOffset.value = view.deleteButtonOffset()
        cropVisible.value = showDelete
    }
    Box(modifier, Alignment.TopStart) {
        // The view and the touch filter get this same object, so the view can stop parents from
        // intercepting its drags.
        val disallowIntercept = RequestDisallowInterceptTouchEvent()
        AndroidView(
            factory = { context -> CropImageView(context).also { ref.value = it } },
            modifier = Modifier
                .fillMaxSize()
                .pointerInteropFilter(disallowIntercept) { event ->
                    getView(ref)?.onTouchEvent(event) ?: false
                },
            onRelease = { ref.value = null },
            update = { view ->
                view.setRequestDisallowInterceptTouchEvent(disallowIntercept)
                view.setMode(mode)
                view.setOnCropChangeListener(onCropChange)
            },
        )
        // 12dp by 16dp is a fixed margin added to the offset the view reports.
        if (cropVisible.value) {
            DeleteButton(
                Modifier
                    .offset(12.dp, 16.dp)
                    .offset { deleteOffset.value }
                    .clickable { onDelete?.invoke() }
            )
        }
    }
}

@Composable
fun CropImagePager(
    pages: List<BitmapWrapper>,
    modifier: Modifier = Modifier,
    pagerController: PagerController = remember(pages) { PagerController(0, { pages.size }, 3) },
    mode: Int = 0,
    showControls: Boolean = false,
    contentPadding: Dp = 60.dp,
    verticalArrangement: Dp = 100.dp,
    horizontalArrangement: Dp = 20.dp,
    onCropChangeCallback: ((CropAction) -> Unit)? = null,
    buildContent: (@Composable () -> Unit)? = null,
) {
    // With no pages nothing is drawn; pages[currentPage] below would throw.
    if (pages.isEmpty()) {
        return
    }
    ConstraintLayout(modifier = modifier) {
        val (pagerRef, footerRef) = createRefs()
        Box(
            Modifier.constrainAs(pagerRef) {
                top.linkTo(parent.top, contentPadding)
                // The gap between the pager and the footer comes from horizontalArrangement. The
                // footer's height comes from verticalArrangement.
                bottom.linkTo(footerRef.top, horizontalArrangement)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        ) {
            // currentPage must stay below pages.size.
            CropImage(
                imageData = pages[pagerController.currentPage],
                mode = mode,
                showDelete = showControls,
                onCropChange = onCropChangeCallback,
            )
        }
        Box(
            Modifier.constrainAs(footerRef) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.value(verticalArrangement)
            }
        ) {
            buildContent?.invoke()
        }
    }
}

// The crop view currently held by the AndroidView, or null before it is created.
fun getView(ref: Ref<CropImageView>): CropImageView? {
    return ref.value
}

@Composable
fun DeleteButton(modifier: Modifier = Modifier) {
    Box(
        roundedBackground(8, modifier.size(32.dp), Color(0x99000000)),
        contentAlignment = Alignment.Center
    ) {
        ResourceImage(
            R.drawable.ic_delete2,
            Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}
