/*
 * Observer that receives a LifecycleOwner and, when it is non-null, adds a lifecycle observer
 * built from the ViewBindingDelegate to that owner's lifecycle; a null owner is ignored.
 */
package app.system;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public final class BindingObserver implements Observer
{
    public final ViewBindingDelegate delegate;
    
    public BindingObserver(final ViewBindingDelegate delegate) {
        this.delegate = delegate;
    }
    
    public final void onChanged(final Object o) {
        final LifecycleOwner owner = (LifecycleOwner)o;
        final ViewBindingDelegate delegate = this.delegate;
        if (owner != null) {
            owner.getLifecycle().addObserver(new androidx.savedstate.a_2(delegate, 1));
        }
    }
}
