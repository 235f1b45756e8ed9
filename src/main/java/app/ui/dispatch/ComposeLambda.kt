/*
 * Packs many small callbacks into one class: kind picks the behaviour, and first, second and third
 * carry the captured values, cast to whatever that kind needs. The generic invoke dispatches on
 * kind. It hands list building (kinds 2 and 6) to invoke(LazyListScope) and kinds 8, 9 and above
 * to invoke(Throwable). A kind that does not match its argument or captures fails with
 * ClassCastException at the cast.
 */
package app.ui.dispatch

import android.content.Context
import android.text.InputFilter
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.widget.dialog.BottomSheet
import callbacks.CountEditState
import app.ui.doc2.DocPageListLambda
import app.ui.doc2.GridItemLambda
import app.image3.FilterItemLambda
import app.ui.scan2.EditTextFocusTask
import app.ui.scan2.ScanPageState
import app.image3.Thumbnail
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.LongRef
import app.scan.doodle.WidthDpListener
import picker.PickerItemContent
import picker.PickerState
import app.ui.helper.AppHelper

/** Shared lambda body; [kind] selects which behaviour runs. */
class ComposeLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : (Any) -> Any? {
    /**
     * Kind 2 builds filter thumbnails; every other kind, reached here only from kind 6, builds
     * picker items.
     */
    fun invoke(scope: LazyListScope) {
        when (kind) {
            2 -> {
                var index = 0
                // Thumbnails serve as item keys and Compose rejects duplicate keys, so the list
                // must hold distinct thumbnails; index passes each one's position to
                // FilterItemLambda.
                for (thumbnail in first as List<Thumbnail>) {
                    val selected = if (second == null) false else thumbnail.value == second
                    scope.item(
                        key = thumbnail,
                        content = composableLambdaInstance(
                            -524_410_634,
                            true, /* tracked */
                            FilterItemLambda(selected, index, third as (Thumbnail) -> Unit, thumbnail)
                        )
                    )
                    index++
                }
            }

            else -> {
                val list = first as List<*>
                scope.items(
                    count = list.size,
                    key = DocPageListLambda(list, 10),
                    itemContent = composableLambdaInstance(
                        -178_683_630,
                        true, /* tracked */
                        PickerItemContent(list, second as PickerState, third as (Any?) -> Unit)
                    )
                )
            }
        }
    }

    override fun invoke(p1: Any): Any {
        val unit = Unit
        return when (kind) {
            0 -> {
                // Kind 0 is the withFrameMillis callback used by AnimateFloatJob. The first frame
                // stores its time in first, and later frames write scrollDelta(elapsed,
                // scrollSpeed) into second; for example, a start of 1000 and a frame at 1016 give
                // an elapsed 16.
                val long = (p1 as Number).toLong()
                val ref = first as LongRef
                val startTime = ref.element
                if (startTime == 0L) {
                    ref.element = long
                } else {
                    val delta = second as FloatRef
                    val stateFactory = third as StateFactory
                    delta.element = stateFactory.scrollDelta(long - startTime, stateFactory.scrollSpeed)
                }
                unit
            }

            1 -> {
                // Kind 1 fills a lazy grid with one item per list element, taking keys from
                // DocPageListLambda and content from GridItemLambda with the updater and the set
                // in third.
                val list = first as List<*>
                p1 as LazyGridScope
                p1.items(
                    count = list.size,
                    key = DocPageListLambda(list, 0),
                    itemContent = composableLambdaInstance(
                        1_595_355_965,
                        true, /* tracked */
                        GridItemLambda(list, second as ActionMenuUpdater, third as Set<*>)
                    )
                )
                unit
            }

            2 -> {
                invoke(p1 as LazyListScope)
                unit
            }

            3 -> {
                // Kind 3 builds an EditText from the given context and publishes it through the
                // Ref in first, so other code can reach it.
                val ctx = p1 as Context
                val et = EditText(ctx)
                (first as Ref<EditText>).value = et
                et.setPadding(0, 0, 0, 0)
                et.gravity = 17
                et.inputType = 8194
                et.setHintTextColor(Color(4291611852L).toArgb())
                et.setTextColor(Color(4281545523L).toArgb())
                et.hint = second as String
                et.textSize = 14f
                et.background = null
                et.isSingleLine = true
                // Input is capped at four characters, and each change goes through CountEditState
                // into the string state in third.
                et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                et.addTextChangedListener(CountEditState(2, et, third as MutableState<String>))
                // post queues the focus task to run after this call returns.
                et.post(EditTextFocusTask(et, 0))
                et
            }

            4 -> {
                // Kind 4 dismisses the page state, resumes the waiting coroutine with true, then
                // sets the flag in third. A continuation can be resumed only once, so this must
                // not run twice for one suspension.
                p1 as BottomSheet
                (first as ScanPageState).dismiss()
                (second as Continuation<Any?>).resumeWith(Result.success(true))
                (third as BooleanRef).element = true
                unit
            }

            5 -> {
                // Kind 5 observes the keyboard for the activity while the effect is active. Unlike
                // the other kinds, it returns the onDispose result, which DisposableEffect
                // requires.
                val scope = p1 as DisposableEffectScope
                val ca = first as ComponentActivity
                AppHelper.observeKeyboard(
                    ca,
                    WidthDpListener(second as Density, third as MutableState<Dp>)
                )
                scope.onDispose {
                    AppHelper.stopObservingKeyboard(ca)
                }
            }

            6 -> {
                invoke(p1 as LazyListScope)
                unit
            }

            7 -> {
                // Kind 7 splits the total in first. second gets total minus dp, never below 8, and
                // third gets the negated overshoot once dp reaches total minus 8; with total 100,
                // dp 30 gives 70 and leaves third alone, while dp 95 gives 8 and third -3.
                val dp = (p1 as Dp).value
                val mutableState = second as MutableState<Dp>
                val state = first as State<Dp>
                val d = state.value.value - dp
                val dp2 = Dp(d)
                val dp3 = Dp(8f)
                mutableState.value = if (dp2 < dp3) dp3 else dp2
                val b = dp - (state.value.value - 8f)
                if (b >= 0f) {
                    (third as MutableState<Dp>).value = Dp(-b)
                }
                unit
            }

            8 -> {
                invoke(p1 as Throwable)
                unit
            }

            9 -> {
                invoke(p1 as Throwable)
                unit
            }

            else -> {
                invoke(p1 as Throwable)
                unit
            }
        }
    }

    /**
     * The throwable is never read; each branch works only on the captured values.
     */
    fun invoke(p1: Throwable) {
        when (kind) {
            8 -> {
                val resolver = first as r2.e
                val observer = second as ViewTreeObserver
                val listener = third as r2.h_2
                // A ViewTreeObserver that is no longer alive can't be used, so removal goes
                // through the observer read from first's a instead.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    resolver.a.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }

            9 -> {
                if (first !== s9.e.l) {
                    (second as s9.c_2).b_3
                    f0.c2_2.y(third)
                    throw NullPointerException()
                }
            }

            else -> {
                val onUndeliveredElement = first as (Any?) -> Unit
                val context = third as CoroutineContext
                val exception = m3.f_2.t(onUndeliveredElement, second, null)
                if (exception != null) {
                    m3.a_2.H(context, exception)
                }
            }
        }
    }
}
