/*
 * A DiffUtil.Callback, the set of hooks DiffUtil queries by position: the old and new list sizes,
 * whether two positions hold the same item or equal contents, and an optional change payload.
 */
package appx.widget.list;

import androidx.recyclerview.widget.DiffUtil;

public final class CoroutineListDiffer$submitList$1$result$1 extends DiffUtil.Callback
{
   @Override
   public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      throw null;
   }

   @Override
   public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      throw null;
   }

   @Override
   public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
      throw null;
   }

   @Override
   public final int getNewListSize() {
      throw null;
   }

   @Override
   public final int getOldListSize() {
      throw null;
   }
}
