/*
 * Same pairing as BindingBaseAdapter, but built on ListAdapter, whose submitList is final.
 */
package appx.widget.list;

import androidx.viewbinding.ViewBinding;

public abstract class BindingListAdapter<T, B extends ViewBinding> extends ListAdapter<T, BindingViewHolder<B>> {
}
