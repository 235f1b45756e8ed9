/*
 * Packs many two-argument callbacks into one Lambda class, and the integer kind fixed at
 * construction picks the branch that invoke runs. The companion object holds one shared instance
 * per kind, so callers get a ready Function2 without a class for each callback. invoke casts its
 * untyped arguments to whatever the chosen branch expects, so arguments of the wrong type raise
 * ClassCastException. Click kinds hand off to onItemClick, and the coroutine context kinds take an
 * accumulator and an element.
 */
package app.compose2

import androidx.compose.runtime.saveable.SaverScope
import app.compose.PagerState
import l1.AppContext
import com.umeng.analytics.MobclickAgent
import app.ui.helper.AppHelper.Companion.newConvertFragment
import app.ui.helper.AppHelper.Companion.newDocFragment
import app.update.OcrItem
import app.update.OcrPageSource
import app.update.OcrTaskSource
import java.io.IOException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement
import app.util5.CommonUtils.navigator
import app.util5.CommonUtils.newFileListFragment
import app.messaging.StatsReporter.reportFileListView as navigateTo

/**
 * Two-argument lambdas that share one class; [kind] selects the behaviour of each instance.
 */
class ListLambdas(@JvmField val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Adds [element] to [acc]. For [CONTEXT_MERGER] the continuation interceptor is kept last.
     */
    fun plusElement(element: CoroutineContext.Element, acc: CoroutineContext): CoroutineContext {
        // Every kind reaches the else branch, so the result is always acc.plus(element), where an
        // element whose key is already in acc replaces the old one.
        return when (kind) {
            else -> acc.plus(element)
        }
    }

    /**
     * Opens the screen for a clicked list item. Only [ITEM_CLICK_WITH_CONVERT] handles the convert entry.
     */
    fun onItemClick(item: OcrItem) {
        // Kind 2 adds the special convert entry, and every other kind treats all task sources
        // alike. An item that is neither OcrTaskSource nor OcrPageSource matches no branch, so
        // nothing happens.
        when (kind) {
            2 -> when (item) {
                is OcrTaskSource -> if (item.id == -100L) {
                    // The entry with id -100 opens the convert screen
                    val fragment = newConvertFragment(1)
                    navigator().start(fragment, 3, arrayOf<String>().toList())
                } else {
                    navigateTo(newFileListFragment(item.id, false))
                }

                is OcrPageSource -> {
                    // The analytics event is logged before the document screen opens, in both
                    // click paths.
                    MobclickAgent.onEvent(AppContext.get(), "xd_click_doc_open")
                    val fragment = newDocFragment(item.id)
                    navigator().start(fragment, 2, arrayOf<String>().toList())
                }
            }

            else -> when (item) {
                is OcrTaskSource -> navigateTo(newFileListFragment(item.id, false))
                is OcrPageSource -> {
                    MobclickAgent.onEvent(AppContext.get(), "xd_click_doc_open")
                    val fragment = newDocFragment(item.id)
                    navigator().start(fragment, 2, arrayOf<String>().toList())
                }
            }
        }
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                // The first argument is ignored, and the result lists current page, offset
                // fraction and page count in that order.
                val pagerState = second as PagerState
                listOf(
                    pagerState.currentPage,
                    pagerState.currentPageOffsetFraction,
                    pagerState.pageCount
                )
            }

            1 -> {
                val value = second as LongStateHolder
                value.value.toInt()
            }

            2, 3 -> {
                onItemClick(first as OcrItem)
                Unit
            }

            5 -> Unit

            // Builds a comma-separated string: acc "" with element A gives "A", then acc "A" with
            // B gives "A, B".
            6 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }

            7, 9 -> plusElement(second as CoroutineContext.Element, first as CoroutineContext)

            // This branch never returns a value, because it rethrows the IOException passed as the
            // second argument.
            8 -> throw (second as IOException)

            // This cast fails unless the first argument is a non-null Boolean.
            10 -> first as Boolean

            // Kotlin == is structural equality and handles null on either side.
            11 -> first == second

            // The first value is truncated to Int before adding, so 4 gives 5 and 2.9 gives 3.
            12 -> (first as Number).toInt() + 1

            13 -> {
                // Counts thread context elements; a count of 0 is replaced by the element itself
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // A first value that is not an Int counts as 1, so the result is 2. An Int 3
                    // becomes 4. Elements that are not thread context elements leave the first
                    // value unchanged.
                    val count = first as? Int ?: 1
                    if (count == 0) element else count + 1
                } else {
                    first
                }
            }

            14 -> {
                val previousElement = first as ThreadContextElement<*>?
                val currentElement = second as CoroutineContext.Element
                // The first non-null result is kept from then on, so a fold over a context returns
                // its first ThreadContextElement, or null if it has none.
                if (previousElement != null) {
                    previousElement
                } else if (currentElement is ThreadContextElement<*>) {
                    currentElement
                } else {
                    null
                }
            }

            // Kinds 4 and 15 stand in ListLambdas.2.kt.
            else -> Unit
        }
    }

    /**
     * Each kind has one shared instance here, and kind behaviour depends only on the constructor
     * argument.
     */
    companion object {
        @JvmField
        val PAGER_STATE_SAVER = ListLambdas(0)

        @JvmField
        val PAGE_INDEX_SAVER = ListLambdas(1)

        @JvmField
        val ITEM_CLICK_WITH_CONVERT = ListLambdas(2)

        @JvmField
        val ITEM_CLICK = ListLambdas(3)

        @JvmField
        val ITEM_ORDER_COMPARATOR = ListLambdas(4)

        @JvmField
        val INT_IGNORE = ListLambdas(5)

        @JvmField
        val ELEMENT_JOINER = ListLambdas(6)

        @JvmField
        val CONTEXT_MERGER = ListLambdas(7)

        @JvmField
        val IO_ERROR_THROWER = ListLambdas(8)

        @JvmField
        val CONTEXT_FOLD = ListLambdas(9)

        @JvmField
        val PASS_RESULT = ListLambdas(10)

        @JvmField
        val OBJECT_EQUALS = ListLambdas(11)

        @JvmField
        val COUNTER_INCREMENT = ListLambdas(12)

        @JvmField
        val COUNTER_STEP = ListLambdas(13)

        @JvmField
        val CONTEXT_ELEMENT_PICK = ListLambdas(14)

        @JvmField
        val THREAD_CONTEXT_UPDATER = ListLambdas(15)
    }
}
