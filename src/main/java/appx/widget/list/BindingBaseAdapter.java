/*
 * Fixes BaseAdapter's holder type to a BindingViewHolder over view binding B.
 */
package appx.widget.list;

import androidx.viewbinding.ViewBinding;

public abstract class BindingBaseAdapter<T, B extends ViewBinding> extends BaseAdapter<T, BindingViewHolder<B>> {
}
