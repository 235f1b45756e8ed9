/*
 * Handles list taps and crop menu drawing for several conversion and crop screens through one
 * three-argument function object. The integer mode given at construction picks the behaviour, and
 * target is cast to the screen or state type that mode expects. invoke receives a view, an item
 * and a position: mode 0 toggles image selection itself, modes 1 and 3 go to onConvertItemClick,
 * modes 2 and 4 go to onFileItemClick, and any other mode does nothing. BottomMenuContent is a
 * separate composable entry that draws three bordered crop items (all, auto, rotate) for the state
 * of modes 7 to 10, or for an erase state in any other mode. A mismatch between mode and target
 * type fails with ClassCastException at the first cast.
 */
package app.ui.callbacks

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.compose2.BottomMenuId
import app.compose2.bottomMenuItemBordered
import app.crop.BottomMenuClickRef
import app.crop.CropState
import app.crop.PageStateHolder
import app.crop.model.CropAction
import app.thumbnail.MenuClickFunction
import app.thumbnail.PaperEraseState
import app.ui.cert.BottomMenuClickHandler
import app.ui.cert.CertProcState
import app.ui.scan2.PageEditorState
import app.context.AppContext
import app.convert.ConvertFileCache
import app.ui.convert.ConvertSelectImageFragment
import app.ui.convert.SearchConvertFragment
import app.ui.convert.SearchPdfFragment
import app.ui.convert.SelectConvertFragment
import app.ui.convert.SelectFileFragment
import model.ConvertItem
import model.ThumbnailState
import com.norvetor.convert.data.FileItemData
import com.norvetor.scanner.R
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Shared handler: list item clicks (modes 0-4) and bottom menu bar content (modes 5 and up).
class ViewActionHandler(@JvmField val target: Any, @JvmField val mode: Int) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {
    /**
     * Mode 2 serves the search screen; any other mode that reaches here (4 from invoke) treats
     * target as the file picker.
     */
    fun onFileItemClick(view: View, item: FileItemData, position: Int) {
        when(mode) {
            2 -> {
                val fragment = target as SearchPdfFragment
                val input = fragment.binding.input
                // The as? cast lets a missing input method service skip hiding the keyboard
                // instead of throwing.
                val manager = AppContext.get().getSystemService("input_method") as? InputMethodManager
                manager?.hideSoftInputFromWindow(input.windowToken, 0)

                    fragment.position = position;
                    // A file of the phone opens directly, as on the picker's phone tab. A WeChat
                    // or QQ file is stored as the selection and copied first (convertItemContinuation).
                    if (ConvertFileCache.phoneDatas.contains(item)) {
                        fragment.viewModel.selectedItem = item;
                        fragment.openSelected();
                    }
                    else {
                        fragment.viewModel.selectedItem = item;
                        // GlobalScope ties the IO work to no lifecycle, so it keeps running after
                        // the fragment is closed.
                        GlobalScope.launch(Dispatchers.IO) { convertItemContinuation(fragment, item) }
                    }
            }
            else -> {
                val fragment = target as SelectFileFragment
                fragment.position = position;
                    // Tab 1 opens the file at once, and tabs 2 and 3 save it on the IO dispatcher
                    // first; any other tab value only records position.
                    when (fragment.selectedTab) {
                        1 -> {
                            fragment.viewModel.selectedItem = item;
                            fragment.openSelected();
                        }
                        2, 3 -> {
                            fragment.viewModel.selectedItem = item;
                            GlobalScope.launch(Dispatchers.IO) { fragment.saveSelectedFile(item) }
                        }
                }
            }
        }
    }

    /**
     * Mode 1 forwards to the search fragment; any other mode (3 from invoke) toggles the item in
     * SelectConvertFragment's selection set.
     */
    fun onConvertItemClick(view: View, item: ConvertItem, position: Int) {
        when(mode) {
            1 -> {
                val fragment = target as SearchConvertFragment
                val input = fragment.binding.input
                val manager = AppContext.get().getSystemService("input_method") as? InputMethodManager
                manager?.hideSoftInputFromWindow(input.windowToken, 0)
                    fragment.onItemClick(view,item,position)
            }
            else -> {
                val fragment = target as SelectConvertFragment
                // Toggle: a selected item is removed, otherwise it is added, so tapping the same
                // row twice leaves the selection as it was.
                if (fragment.adapter.selectedItems.contains(item)) {
                    fragment.adapter.selectedItems.remove(item);
                } else {
                    fragment.adapter.selectedItems.add(item);
                }
                // Only the tapped row is redrawn, then the count text, buttons and select-all tint
                // are recomputed from the new selection, in that order.
                fragment.adapter.notifyItemChanged(position);
                fragment.updateCountText();
                fragment.updateButtons();
                fragment.updateSelectAllTint();
            }
        }
    }

    /**
     * p1 is the tapped view, p2 the item and p3 the position as any Number, truncated by toInt;
     * mode 0 never reads p1.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when(mode) {
            0 -> {
                val position = (p3 as Number).toInt()
                val fragment = target as ConvertSelectImageFragment
                if (fragment.adapter.selectedItems.contains(p2 as ThumbnailState)) {
                    fragment.adapter.selectedItems.remove(p2)
                    fragment.updateSelectAllState()
                    fragment.adapter.notifyItemChanged(position)
                }
                else {
                    // In mode 2 at most 35 images can be selected.
                    if ((fragment.argMode == 2) && (fragment.adapter.selectedItems.size >= 35)) {
                        fragment.showToast(l1.m_2.s(R.string.cvt_image_max))
                    }
                    else {
                        fragment.adapter.selectedItems.add(p2);
                        fragment.updateSelectAllState();
                        fragment.adapter.notifyItemChanged(position);
                    }

                }
            }
            2 -> onFileItemClick(p1 as View, p2 as FileItemData, (p3 as Number).toInt())
            1 -> onConvertItemClick(p1 as View, p2 as ConvertItem, (p3 as Number).toInt())
            3 -> onConvertItemClick(p1 as View, p2 as ConvertItem, (p3 as Number).toInt())
            4 -> onFileItemClick(p1 as View, p2 as FileItemData, (p3 as Number).toInt())
        }
        // Modes outside 0 to 4 match no branch and only return Unit.
        return Unit;
    }

    /** The bottom menu items of modes 7 (the page screen's crop), 8 (the certificate screen's crop), 9 (the page crop screen), 10 (the crop screen) and the rest (the handwriting erase screen's crop); modes 5 and 6 wait in ViewActionHandler.2.kt. */
    @Composable
    fun RowScope.BottomMenuContent() {
        // Every branch draws ids 100, 110 and 120. Only all and auto can show as selected, each
        // when the current page's crop equals allMode or autoMode, and rotate is always passed
        // false.
        when(mode) {
            7 -> {
                    val state = target as PageEditorState
                    // The same three items for PageEditorState: each hands its id to onKeyEvent
                    // (FunctionRefAdapter's kinds 11-13 do only that).
                    bottomMenuItemBordered(R.drawable.ic_all, R.string.all, BottomMenuId(100),
                        state.currentPage()?.scanState?.crop == CropAction.allMode,
                        onClick = { state.onKeyEvent(it.value) });
                    bottomMenuItemBordered(R.drawable.ic_auto, R.string.auto, BottomMenuId(110),
                        state.currentPage()?.scanState?.crop == CropAction.autoMode,
                        onClick = { state.onKeyEvent(it.value) });
                    bottomMenuItemBordered(R.drawable.ic_rotate, R.string.rotate, BottomMenuId(120),
                        false, onClick = { state.onKeyEvent(it.value) })
            }
            8 -> {
                    val state = target as CertProcState
                    // With no current page or scan state, the safe calls give null, which equals
                    // neither crop mode, so all and auto are both drawn unselected.
                    bottomMenuItemBordered(R.drawable.ic_all, R.string.all, BottomMenuId(100),
                        state.getCurrentPage()?.scanState?.crop == CropAction.allMode,
                        onClick = BottomMenuClickHandler(state, 4));
                    bottomMenuItemBordered(R.drawable.ic_auto, R.string.auto, BottomMenuId(110),
                        state.getCurrentPage()?.scanState?.crop == CropAction.autoMode,
                        onClick = BottomMenuClickHandler(state, 5));
                    bottomMenuItemBordered(R.drawable.ic_rotate, R.string.rotate, BottomMenuId(120),
                        false, onClick = BottomMenuClickHandler(state, 6))
            }
            9 -> {
                    val holder = target as PageStateHolder
                    bottomMenuItemBordered(R.drawable.ic_all, R.string.all, BottomMenuId(100),
                        holder.currentPage()?.scanState?.crop == CropAction.allMode,
                        onClick = BottomMenuClickRef(holder, 0));
                    bottomMenuItemBordered(R.drawable.ic_auto, R.string.auto, BottomMenuId(110),
                        holder.currentPage()?.scanState?.crop == CropAction.autoMode,
                        onClick = BottomMenuClickRef(holder, 1));
                    bottomMenuItemBordered(R.drawable.ic_rotate, R.string.rotate, BottomMenuId(120),
                        false, onClick = BottomMenuClickRef(holder, 2))
            }
            10 -> {
                    // CropState exposes currentPage as a property, whereas the other branches call
                    // a method to get the page.
                    val state = target as CropState
                    bottomMenuItemBordered(R.drawable.ic_all, R.string.all, BottomMenuId(100),
                        state.currentPage?.scanState?.crop == CropAction.allMode,
                        onClick = BottomMenuClickRef(state, 3));
                    bottomMenuItemBordered(R.drawable.ic_auto, R.string.auto, BottomMenuId(110),
                        state.currentPage?.scanState?.crop == CropAction.autoMode,
                        onClick = BottomMenuClickRef(state, 4));
                    bottomMenuItemBordered(R.drawable.ic_rotate, R.string.rotate, BottomMenuId(120),
                        false, onClick = BottomMenuClickRef(state, 5))
            }
            else -> {
                    val state = target as PaperEraseState
                    // Reached by any mode outside 5-10: the handwriting erase screen's crop row.
                    bottomMenuItemBordered(R.drawable.ic_all, R.string.all, BottomMenuId(100),
                        state.getCurrentPage()?.scanState?.crop == CropAction.allMode,
                        onClick = MenuClickFunction(state, 5));
                    bottomMenuItemBordered(R.drawable.ic_auto, R.string.auto, BottomMenuId(110),
                        state.getCurrentPage()?.scanState?.crop == CropAction.autoMode,
                        onClick = MenuClickFunction(state, 6));
                    bottomMenuItemBordered(R.drawable.ic_rotate, R.string.rotate, BottomMenuId(120),
                        false, onClick = MenuClickFunction(state, 7))
            }
        }
    }

}
