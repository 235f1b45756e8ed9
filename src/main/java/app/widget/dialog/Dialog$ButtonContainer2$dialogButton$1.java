package app.widget.dialog;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.TypedValueCompat;

import app.dialog.DialogButtonClickListener;
import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;

import com.norvetor.scanner.R;

import java.util.Locale;

public final class Dialog$ButtonContainer2$dialogButton$1 extends AppCompatTextView {

    public static final int defaultId = 0;

    public Dialog$ButtonContainer2$dialogButton$1(int which, Dialog dialog, Context context) {
        super(context);
        DisplayInfo display = DisplayInfoProvider.displayInfo;
        setMinWidth((int) TypedValueCompat.dpToPx(64, display.metrics()));
        setMaxWidth((int) TypedValueCompat.dpToPx(150, display.metrics()));
        setGravity(17);
        setTag(Integer.valueOf(which));
        setTextSize(1, 15.0f);
        setSingleLine();
        // Any `which` other than -1 or -2 gets no text, colour or background, though it still gets
        // the tag and click listener below.
        if (which != -2) {
            if (which == -1) {
                setTextColor(-1);
                setBackgroundResource(R.drawable.ripple_btn_primary);
                String str = String.valueOf(dialog.positiveText);
                Locale locale = Locale.getDefault();
                String upperCase = str.toUpperCase(locale);
                setText(upperCase);
            }
        } else {
            setTextColor(-13616827);
            setBackgroundResource(R.drawable.ripple_btn_gray);
            String str2 = String.valueOf(dialog.negativeText);
            Locale locale2 = Locale.getDefault();
            String upperCase2 = str2.toUpperCase(locale2);
            setText(upperCase2);
        }
        setOnClickListener(new DialogButtonClickListener(which, dialog));
    }

    /**
     * Disabled buttons draw at half alpha, so the row shows which action is unavailable.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.5f);
    }
}
