/*
 * Provides one callable object that works either as the content block of a lazy grid or as the
 * update block of a crop view, with the private mode choosing which. The first public constructor
 * stores a list and keeps the caller's mode; the second always sets mode 2 and stores a
 * touch-event requester and a crop state. invoke(Any?) dispatches on mode: modes 0 and 1 treat the
 * argument as a LazyGridScope and emit one grid item per list entry, and any other mode casts it
 * to CropImageView and pushes the stored values into it.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import app.compose2.ToolItemId
import app.model.ToolGroupItemContent
import app.ui.doc2.DocPageListLambda
import app.widget.crop.CropImageView

/**
 * A callback shared by three call sites, picked by [mode]:
 * - mode 0: content of the hot tool grid
 * - mode 1: content of the tool group grid
 * - any other mode: update block of a [CropImageView]
 */
@OptIn(ExperimentalComposeUiApi::class)
@Suppress("UNCHECKED_CAST")
class HomeGridLambda private constructor(
    private val mode: Int,
    private val target: Any,
    private val callback: Function1<*, Unit>,
    private val value: Int,
) : (Any?) -> Unit {

    /**
     * value is passed to every HotToolItem in mode 0; the other grid branch does not read it.
     */
    constructor(value: Int, mode: Int, items: List<*>, callback: Function1<*, Unit>) :
        this(mode, items, callback, value)

    /**
     * cropState is stored in value and later applied to the crop view.
     */
    constructor(event: RequestDisallowInterceptTouchEvent, cropState: Int, callback: Function1<*, Unit>) :
        this(2, event, callback, cropState)

    fun invoke(scope: LazyGridScope) {
        val onClick = callback as (Any?) -> Unit
        when (mode) {
            0 -> {
                val list = target as List<ToolItemId>
                // Keys come from DocPageListLambda over the same list, cast to the (Int) -> Any
                // shape that items expects.
                scope.items(list.size, key = DocPageListLambda(list, 6) as (Int) -> Any) { index ->
                    HotToolItem(value, list, onClick)(this, index)
                }
            }
            else -> {
                val list = target as List<*>
                scope.items(list.size, key = DocPageListLambda(list, 12) as (Int) -> Any) { index ->
                    ToolGroupItemContent(list as List<ToolItemId>, onClick, index)
                }
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (mode) {
            0, 1 -> invoke(p1 as LazyGridScope)
            else -> {
                // The casts are unchecked, so passing the wrong argument type fails with
                // ClassCastException here.
                val view = p1 as CropImageView
                view.setComposeRequestDisallowInterceptTouchEvent(target as RequestDisallowInterceptTouchEvent)
                view.setCropState_xHtBPks(value)
                view.setOnCropChange(callback as (Any?) -> Unit)
            }
        }
    }
}
