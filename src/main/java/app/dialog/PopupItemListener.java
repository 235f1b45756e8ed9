/*
 * Callback that receives the popup and the TextView of the row that was clicked.
 */
package app.dialog;

import android.widget.TextView;

public interface PopupItemListener {
    void onItemClick(ListPopup listPopup, TextView textView);
}
