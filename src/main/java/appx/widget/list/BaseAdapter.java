/*
 * Keeps the items as a plain list reference and answers item lookups and counts from it.
 * submitList swaps the reference, rebinds every row, then runs the optional callback.
 */
package appx.widget.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.EmptyList;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<? extends T> currentList;

    public void setCurrentList(List<? extends T> list) {
        currentList = list;
    }

    public List<? extends T> getCurrentList() {
        return currentList;
    }

    public final T getItem(int index) {
        return getCurrentList().get(index);
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    public BaseAdapter() {
        // Starting from Kotlin's shared empty list makes getItemCount report 0 before any list is
        // submitted.
        currentList = EmptyList.INSTANCE;
    }

    public void submitList(List<? extends T> list, final Runnable commitCallback) {
        // A null list becomes the empty list, so getItem and getItemCount never hit a null
        // reference.
        setCurrentList((list != null ? list : EmptyList.INSTANCE));
        notifyDataSetChanged();
        if (commitCallback != null) {
            commitCallback.run();
        }
    }
}
