/*
 * Lazily creates and caches a ViewBinding for a Fragment's view. The constructor registers a
 * lifecycle observer on the fragment, built with a BindingObserver for this delegate. getValue
 * returns the cached binding, or builds one with viewBinder from the fragment's view.
 */
package app.system;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import app.viewbinding.ViewBindingProperty;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class ViewBindingDelegate implements ViewBindingProperty
{
    public final Fragment fragment;
    public final Function1 viewBinder;
    public ViewBinding onAttach;
    
    public ViewBindingDelegate(final Fragment fragment, final Function1 viewBinder) {
        this.fragment = fragment;
        this.viewBinder = viewBinder;
        final BindingObserver observer = new BindingObserver(this);
        fragment.getLifecycle().addObserver(new androidx.lifecycle.b(1, this, observer));
    }

    public final ViewBinding getValue(Fragment thisRef, KProperty property)
    {
        ViewBinding viewbinding = onAttach;
        if (viewbinding != null)
            return viewbinding;
        // The null-view check comes first because Fragment.getViewLifecycleOwner throws when no
        // view exists. Both failures raise IllegalStateException with a clear message.
        if (fragment.getView() == null)
            throw new IllegalStateException("bindings getValue, fragment.view == null");
        if (!fragment.getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED))
            throw new IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.");
        View view = thisRef.requireView();
        viewbinding = (ViewBinding)viewBinder.invoke(view);
        // Cached until onAttach is reset; later calls skip all checks.
        onAttach = viewbinding;
        return viewbinding;
    }
}
