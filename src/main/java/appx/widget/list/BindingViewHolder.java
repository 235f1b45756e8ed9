/*
 * Row holder whose item view is the binding's root; it keeps the binding so bind code can reach
 * the row's views through it.
 */
package appx.widget.list;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class BindingViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
    public final B binding;

    public BindingViewHolder(final B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
