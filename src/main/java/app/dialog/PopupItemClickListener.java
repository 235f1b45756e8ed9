/*
 * Click handler for one popup row. It passes the popup and the clicked row to the item listener,
 * if there is one, then dismisses the popup.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class PopupItemClickListener implements View.OnClickListener {
    public final PopupItemListener listener;
    public final ListPopup popup;
    public final TextView textView;

    public PopupItemClickListener(PopupItemListener popupItemListener, ListPopup listPopup, TextView textView, int i) {
        this.listener = popupItemListener;
        this.popup = listPopup;
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ListPopup popup = this.popup;
        Intrinsics.checkNotNullParameter(popup, "this$0");
        TextView it = this.textView;
        Intrinsics.checkNotNullParameter(it, "$it");
        PopupItemListener popupItemListener = this.listener;
        // The listener runs before the dismiss, so it sees the popup still showing; with a null
        // listener the popup is still dismissed.
        if (popupItemListener != null) {
            popupItemListener.onItemClick(popup, it);
        }
        popup.dismiss();
    }
}
