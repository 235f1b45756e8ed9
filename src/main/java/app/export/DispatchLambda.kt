/*
 * Routes three unrelated callbacks through one two-argument function object, picking the branch by
 * arity and casting target, extra and both arguments to what that branch expects. Arity 0 composes
 * the fragment content under composition locals, arity 1 applies a doodle step to the current
 * pager page, and any other arity swaps two tags' seq values.
 */
package app.export

import app.convert3.User
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.BaseComposeFragment
import app.ui.doc.tag.TagsAdapter
import app.compose.widget.DoodleScreenState
import model.TagItem
import app.widget.doodle.DoodleSteps
import app.compose2.AppCompositionLocals.LocalActivity
import app.compose2.AppCompositionLocals.LocalFragment
import app.compose2.AppCompositionLocals.LocalUser

class DispatchLambda(
    val arity: Int,
    val target: Any,
    val extra: Any?,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // This is the Compose skip test on the changed flags: when the composer may skip,
                // the whole group is skipped and no locals are provided.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1672611640, changed, -1,
                            "app.ui.BaseComposeFragment.onCreateView.<no name provided>.Content.<anonymous> (BaseComposeFragment.kt:29)",
                        )
                    }
                    val fragment = target as BaseComposeFragment
                    // The user is null when the state holds no result or a failed one, and
                    // requireActivity below throws if the fragment is not attached.
                    val result = (extra as State<*>).value as Result<User>?
                    val values = arrayOf<ProvidedValue<*>>(
                        LocalActivity provides fragment.requireActivity(),
                        LocalFragment provides fragment,
                        LocalUser provides result?.getOrNull(),
                    )
                    // The content is MultiActionLambda arity 0, which calls the fragment's Content
                    // under these locals.
                    CompositionLocalProvider(
                        values,
                        composableLambda(composer, -1118745608, true, MultiActionLambda(fragment, 0)),
                        composer,
                        56,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                val sign = p1 as DoodleSteps
                val pages = (target as DoodleScreenState).pages
                // Only the page at the pager's current index receives the step, and the callback
                // is read from the reference when this runs, so a function assigned to it later is
                // still the one called.
                pages.page(pages.pagerState.currentPage).onSign(sign)
                ((extra as kotlin.jvm.internal.Ref.ObjectRef<*>).element as () -> Unit)()
            }
            else -> {
                // Swap the order of two tags and report the new list
                val from = (p1 as Number).toInt()
                val to = (p2 as Number).toInt()
                val adapter = target as TagsAdapter
                val item = adapter.getItem(from) as TagItem
                val item2 = adapter.getItem(to) as TagItem
                // Only seq values are exchanged, not positions: with from=1 holding seq 5 and to=3
                // holding seq 8, position 1 ends with seq 8 and position 3 with seq 5.
                val seq = item.seq
                item.seq = item2.seq
                item2.seq = seq
                adapter.notifyItemChanged(from)
                adapter.notifyItemChanged(to)
                (extra as ((Any?) -> Any?)?)?.invoke(adapter.items)
            }
        }
        return Unit
    }
}
