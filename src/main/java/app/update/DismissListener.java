package app.update;

import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.SendChannel;

// Dismiss listener that either shows another dialog or sends false on a channel and closes it.
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    /**
     * kind picks what target is: 0 expects the dialog type cast below, and any other value expects
     * an EventChannel. A mismatch throws ClassCastException.
     */
    public DismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Object obj = this.target;
        int i = this.kind;
        switch (i) {
            case 0:
                Dialog dialog = (app.widget.dialog.Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "$lastDialog");
                // Exceptions from show, such as those raised once the window is gone, are
                // swallowed.
                try {
                    dialog.show();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
            default:
                Boolean bool = Boolean.FALSE;
                SendChannel eventSender = (SendChannel) obj;
                // false is sent before close, so a receiver sees the value before the channel
                // ends. The send is kotlinx's trySend (Java can't call it by its name): a channel that
                // has already ended, its flow having taken the OK's answer, takes nothing.
                if (!eventSender.isClosedForSend()) eventSender.offer(bool);
                eventSender.close(null);
                return;
        }
    }
}
