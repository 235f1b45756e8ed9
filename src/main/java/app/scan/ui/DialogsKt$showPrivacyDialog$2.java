/*
 * Lifecycle observer that closes the given progress dialog when the observed owner is destroyed,
 * so the dialog does not outlive it; every other callback does nothing.
 */
package app.scan.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.d_2;

import util.Logs;

import widget.ProgressDialog;

public final class DialogsKt$showPrivacyDialog$2 implements d_2 {
    public final ProgressDialog $dialog;

    public DialogsKt$showPrivacyDialog$2(ProgressDialog progressDialog) {
        this.$dialog = progressDialog;
    }

    @Override
    public final void a(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Any exception from dismiss is logged rather than thrown, so the rest of the owner's
        // destruction is not interrupted.
        try {
            this.$dialog.dismiss();
        } catch (Exception e) {
            Logs.error(null, null, e, false, 11);
        }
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
