/*
 * Builds the certificate-processing screen and a paper composable that hosts a CertPaperView
 * through AndroidView. The view sits in a Ref that the factory fills and release clears. A
 * launched effect pushes the type and images into the view, and the update block reapplies type,
 * images, shadow, label and click handler on every update. The screen stores fragment, recompose
 * scope and coroutine scope into its state, picks sizes by orientation and hands drawing to an
 * overload inside a constraint layout.
 */
package app.ui.cert

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.platform.LocalConfiguration

import androidx.constraintlayout.compose.ConstraintSet

import app.compose.ConstraintScreen
import app.compose2.AppCompositionLocals.LocalFragment
import app.compose2.ToolColors
import app.widget.CertPaperView

import app.drawing.ImageKey

import app.ui.scan2.ScreenLambda

object CertProcComposables {
    @Composable
    fun CertPaper(
        images: List<ImageKey>,
        certType: Int,
        modifier: Modifier = Modifier,
        offset: Dp = 0.dp,
        label: String? = null,
        isFirst: Boolean = false,
        onChange: ((Any?) -> Unit)? = null
    ) {
        // Holds the view made by the AndroidView factory so the effect can reach it; it is null
        // before creation and after release.
        val dRef = remember { Ref<CertPaperView>() }
        val mView = dRef.viewOf()
        val pageSize = images.size
        var totalSize = 0
        // Summing each image's scanType makes an effect key, so a change in a page's scan type
        // reruns the effect even when the page count stays the same.
        for (i in images) totalSize += i.info.scanType
        // On the first composition the factory has not yet run, so mView is null and PaperEffect
        // does nothing through its null-safe run.
        LaunchedEffect(mView, pageSize, totalSize) {
            dRef.PaperEffect(certType, images)
        }
        Box(modifier = modifier.offset(y = offset)) {
            // Remembered against these keys so AndroidView keeps the same update lambda between
            // recompositions.
            val update = remember(isFirst, label, onChange, images) {
                PageCountUpdateBlock(certType, images, isFirst, label, onChange)
            }
            AndroidView(
                factory = { context -> CertPaperView(context, null).also { dRef.value = it } },
                modifier = Modifier.fillMaxSize().clipToBounds(),
                onRelease = { dRef.value = null },
                update = update
            )
        }
    }

    private fun Ref<CertPaperView>.viewOf(): CertPaperView? = value

    /** Hands the certificate type and its page images to the view (its layers lay them on the page). */
    private fun Ref<CertPaperView>.PaperEffect(certType: Int, images: List<ImageKey>) {
        value?.run {
            setCertType_r8QkJjM(certType)
            setImages(images)
        }
    }

    /** The view's type, images, caption, shadow and image taps, set on each update. */
    private fun PageCountUpdateBlock(certType: Int, images: List<ImageKey>, isFirst: Boolean, label: String?, onChange: ((Any?) -> Unit)?): (CertPaperView) -> Unit = { view ->
        view.setCertType_r8QkJjM(certType)
        if (view.images != images) view.setImages(images)
        view.setShowShadow(isFirst)
        view.setPageNumber(label)
        view.setOnImageClick(onChange)
    }

    @Composable
    fun CertProcScreen(state: CertProcState) {
        // 上下文
        state.fragment.value = LocalFragment.current
        // Lets holders of the state request a recomposition of this screen.
        state.recomposeScopeState.value = currentRecomposeScope
        // 协程作用域
        state.coroutineScope.value = rememberCoroutineScope()
        val isSelect = state.modeState.value
        // 用于动画过渡
        val transition = updateTransition(isSelect, "actionModeTransition")
        val config = LocalConfiguration.current
        // Height over width in dp; below 1 the screen is wider than tall, e.g. 400 / 800 = 0.5
        // counts as landscape.
        val ratio = (config.screenHeightDp.toFloat() / config.screenWidthDp)
        val isLand = ratio < 1f

        // 各种尺寸
        val internalDp = if (isLand) 20.dp else 10.dp
        val btnHeight = if (isLand) 60.dp else 32.dp
        val funcHeight = if (isLand) 100.dp else 58.dp
        // E.g. portrait 58 − 2×10 − 24 = 14dp; landscape 100 − 2×20 − 24 = 36dp.
        val centerHeight = funcHeight - 2 * internalDp - 24.dp
        // Mutable heights starting at 0dp, shared with the inner screen overload.
        val rootHeight = remember { mutableStateOf(0.dp) }
        val centerRoot = remember { mutableStateOf(0.dp) }
        val constraintSet = ConstraintSet { ScreenLambda.filterScreenConstraints(this) }
        // 约束布局
        ConstraintScreen(constraintSet, ToolColors.ColorCoral) {
            // The overload returns a composable lambda, which is invoked at once inside the layout
            // scope.
            CertProcScreen(
                state,
                transition,
                rootHeight,
                centerRoot,
                centerHeight,
                btnHeight,
                funcHeight,
                internalDp
            )()
        }
    }
}
