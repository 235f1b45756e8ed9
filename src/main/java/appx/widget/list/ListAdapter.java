/*
 * Seals BaseAdapter's submitList as final, while item access and counts still come from
 * BaseAdapter's current list.
 */
package appx.widget.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseAdapter<T, VH> {
    @Override
    public final void submitList(List<? extends T> list, final Runnable commitCallback) {
        throw null;
    }
}
