/*
 * Adds drag-to-reorder and swipe-to-remove to a RecyclerView through ItemTouchHelper callbacks.
 * Both work directly on the mutable list from listProvider, which is fetched again at each step,
 * and then notify the holder's bound adapter. A drag reaches the caller as onDragStarted, then one
 * onItemMoved per adjacent swap, then onDragFinished when the gesture ends. The moved flag carries
 * state from the move callbacks to the final idle selection change.
 */
package appx.widget.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import function.ComposeFunction0;
import function.ComposableFunction2;

import app.compose2.DispatchLambda;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

public final class ItemTouchHelpersKt$DragSwipeItemHelper$4 extends ItemTouchHelper.Callback {
   public final boolean dragEnabled;
   public final boolean swipeEnabled;
   public final ComposeFunction0 listProvider;
   public final ComposeFunction0 onDragFinished;
   public final ComposeFunction0 onDragStarted;
   public final ComposableFunction2 onItemMoved;
   // set once an item has been moved during the current drag
   public boolean moved;

   public ItemTouchHelpersKt$DragSwipeItemHelper$4(DispatchLambda listProvider, ComposeFunction0 onDragFinished, ComposeFunction0 onDragStarted, ComposableFunction2 onItemMoved, boolean dragEnabled, boolean swipeEnabled) {
      this.dragEnabled = dragEnabled;
      this.swipeEnabled = swipeEnabled;
      this.listProvider = listProvider;
      this.onItemMoved = onItemMoved;
      this.onDragFinished = onDragFinished;
      this.onDragStarted = onDragStarted;
   }

   @Override
   public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      // grids drag in all four directions, lists only up and down; swipe is to the right
      return ItemTouchHelper.Callback.makeMovementFlags(this.dragEnabled?(recyclerView.getLayoutManager() instanceof GridLayoutManager?15:3):0, this.swipeEnabled?8:0);
   }

   /**
    * The move runs as adjacent swaps so each index shift is reported. For example, 1 to 4 swaps
    * (1,2), (2,3), (3,4), and 4 to 1 swaps (4,3), (3,2), (2,1).
    */
   @Override
   public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      Intrinsics.checkNotNullParameter(target, "target");
      int fromPosition = viewHolder.getBindingAdapterPosition();
      int toPosition = target.getBindingAdapterPosition();
      ComposableFunction2 onItemMoved = this.onItemMoved;
      ComposeFunction0 listProvider = this.listProvider;
      int position;
      if(fromPosition < toPosition) {
         for(position = fromPosition; position < toPosition; ++position) {
            Collections.swap((List)listProvider.invoke(), position, position + 1);
            onItemMoved.invoke(Integer.valueOf(position), Integer.valueOf(position + 1));
         }
      } else {
         // The downward loop stops after the swap from lastPosition into toPosition. When from
         // equals to, lastPosition is greater than from and nothing is swapped.
         int lastPosition = toPosition + 1;
         if(lastPosition <= fromPosition) {
            position = fromPosition;

            while(true) {
               Collections.swap((List)listProvider.invoke(), position, position - 1);
               onItemMoved.invoke(Integer.valueOf(position), Integer.valueOf(position - 1));
               if(position == lastPosition) {
                  break;
               }

               --position;
            }
         }
      }

      // One notifyItemMoved with the original endpoints reports the whole span. Returning true
      // tells ItemTouchHelper the move happened, and it then calls onMoved.
      RecyclerView.Adapter adapter = viewHolder.getBindingAdapter();
      if(adapter != null) {
         adapter.notifyItemMoved(fromPosition, toPosition);
      }

      return true;
   }

   @Override
   public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      Intrinsics.checkNotNullParameter(target, "target");
      super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
      // Recorded so the end of the gesture can tell a drag that reordered something from one
      // released in place.
      this.moved = true;
   }

   @Override
   public final void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
      super.onSelectedChanged(holder, actionState);
      // State 2 is ItemTouchHelper's drag state and 0 its idle state. The start of a swipe (1)
      // triggers neither callback.
      if(actionState != 0) {
         if(actionState == 2) {
            this.onDragStarted.invoke();
         }
      } else if(this.moved) {
         // Clearing the flag after the callback means the next drag reports a finish only if it
         // also moves an item.
         this.onDragFinished.invoke();
         this.moved = false;
      }

   }

   /**
    * A swipe in the allowed direction removes the row. The item leaves the provider's list first
    * and the adapter is told afterwards, so the count it reads already matches.
    */
   @Override
   public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      int position = viewHolder.getBindingAdapterPosition();
      ((List)this.listProvider.invoke()).remove(position);
      RecyclerView.Adapter adapter = viewHolder.getBindingAdapter();
      if(adapter != null) {
         adapter.notifyItemRemoved(position);
      }
   }
}
