/*
 * Text-view button that drops to half opacity when disabled and returns to full opacity when
 * enabled, so its state stays visible.
 */
package app.widget.dialog;

import androidx.appcompat.widget.AppCompatTextView;

public final class Dialog$ButtonContainer$dialogButton$1 extends AppCompatTextView {
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.5f);
    }

    protected Dialog$ButtonContainer$dialogButton$1() {
        super(null);
    }
}
