package app.drag;

import androidx.recyclerview.widget.ItemTouchHelper;

import appx.widget.list.ItemTouchHelpersKt$DragSwipeItemHelper$4;

import compose.DragCallbacks;
import app.compose2.ListLambdas;

import app.device.ServiceFactory;

import export.DispatchLambda;

import functions.ComposableFunction2;

import util.NullChecks;

/**
 * Factory functions for creating drag and swipe helpers
 * Provides RecyclerView ItemTouchHelper setup for drag-to-reorder and swipe actions
 */
public abstract class DragSwipeHelpers {
    /**
     * Creates drag-swipe touch helper; the mask bits select the default swap callbacks
     */
    public static ItemTouchHelper createDragSwipeHelper(DispatchLambda dispatchLambda, DragCallbacks callbacks, int mask) {
        // Bit 4 replaces the given lambda with ListLambdas.INT_ADD.
        ComposableFunction2 onSwap = (mask & 4) != 0 ? ListLambdas.INT_ADD : dispatchLambda;
        ServiceFactory onSwapStart;
        // Bits 8 and 0x10 supply the default start and end callbacks. When a bit is clear that
        // callback stays null and goes into the parameter checks below.
        if ((mask & 8) != 0) {
            onSwapStart = ServiceFactory.lazyPlaceholder;
        } else {
            onSwapStart = null;
        }
        ServiceFactory onSwapEnd;
        if ((mask & 0x10) != 0) {
            onSwapEnd = ServiceFactory.nullHolder;
        } else {
            onSwapEnd = null;
        }
        NullChecks.checkParameter(onSwap, "onSwap");
        NullChecks.checkParameter(onSwapStart, "onSwapStart");
        NullChecks.checkParameter(onSwapEnd, "onSwapEnd");
        return new ItemTouchHelper(new ItemTouchHelpersKt$DragSwipeItemHelper$4(callbacks, onSwapEnd, onSwapStart, onSwap, true, false));
    }
}
