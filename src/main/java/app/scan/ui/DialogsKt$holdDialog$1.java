/*
 * Lifecycle observer that, when the observed owner is destroyed, dismisses the hold dialog tied to
 * the fragment it was built with; every other callback does nothing.
 */
package app.scan.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.d_2;

import dialog.HoldDialogs;

public final class DialogsKt$holdDialog$1 implements d_2 {
    /**
     * The fragment whose hold dialog is dismissed when the owner is destroyed.
     */
    public final Fragment fragment;

    public DialogsKt$holdDialog$1(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        HoldDialogs.dismiss(this.fragment);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
