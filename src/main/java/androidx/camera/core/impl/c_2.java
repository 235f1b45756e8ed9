package androidx.camera.core.impl;

import android.graphics.Point;
import android.view.Window;

import androidx.core.util.TypedValueCompat;

import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;
import app.widget.dialog.Dialog;
import app.widget.OcrImageView;

/**
 * The app's posted actions, chosen by kind (the shrinker moved them into this package). Kind 18
 * sizes a dialog's window again for the current screen width, as Dialog.onCreate sizes it. Kind 17
 * ends the OCR image's brief word highlight.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14) {
            // The PDF password prompt: its input takes the focus and the keyboard opens.
            android.widget.EditText input = ((app.scan.databinding.ConvertPdfPsdDialogBinding) target).input;
            input.requestFocus();
            android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager) input.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(input, 0);
            }
        }
        if (kind == 17) {
            OcrImageView view = (OcrImageView) target;
            view.hoverWord = null;
            view.overlay.invalidate();
        }
        if (kind == 18) {
            Dialog dialog = (Dialog) target;
            DisplayInfo display = DisplayInfoProvider.displayInfo;
            dialog.screenWidth = display.screenSize().x;
            Window window = dialog.getWindow();
            if (window == null || dialog.dialogType == 1) {
                return;
            }
            Point screenSize = display.screenSize();
            int preferredWidth = (int) TypedValueCompat.dpToPx(screenSize.y > screenSize.x ? 360 : 410, display.metrics());
            int effectiveWidth = Math.min(preferredWidth, dialog.screenWidth) - dialog.horizontalMargin;
            dialog.windowParams.width = effectiveWidth + dialog.backgroundPadding.left + dialog.backgroundPadding.right;
            window.setAttributes(dialog.windowParams);
        }
    }
}
