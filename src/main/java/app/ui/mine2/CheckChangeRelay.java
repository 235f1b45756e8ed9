/*
 * Relays a CompoundButton's checked-state changes to a target whose type depends on mode; a target
 * of the wrong type fails with ClassCastException on the first change.
 */
package app.ui.mine2;

import android.widget.CompoundButton;

import app.ui.mine.AccountDeleteFragment;

import com.google.android.material.chip.Chip;

// Mode 0 enables the account deletion button; any other mode forwards to the chip's own listener.
public final class CheckChangeRelay implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final Object target;

    public CheckChangeRelay(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                AccountDeleteFragment fragment = (AccountDeleteFragment) obj;
                m9.p_2[] properties = AccountDeleteFragment.bindingProperties;
                m3.a_2.x(fragment, "this$0");
                // The confirm button mirrors the check box, so unchecking disables it again.
                fragment.getBinding().confirmButton.setEnabled(isChecked);
                return;
            default:
                CompoundButton.OnCheckedChangeListener listener = ((Chip) obj).e;
                // With no listener set on the chip, the change is dropped.
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                    return;
                }
                return;
        }
    }
}
