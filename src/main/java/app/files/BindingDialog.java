/*
 * Shows the root view of a supplied view binding as a dialog's content and applies fixed window
 * attributes. The callback from the params receives the binding in onCreate, which runs after the
 * content view exists, so views can be wired up there.
 */
package app.files;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import app.fileutil.DimenUtils;

import com.norvetor.scanner.R;

public final class BindingDialog extends Dialog implements View.OnClickListener {
   public final ViewBinding binding;
   public final BindingCallback callback;

    public BindingDialog(Context context, DialogParams params) {
        super(context, R.style.mydialog);
        this.binding = params.binding;
        ViewBinding binding = this.binding;
        this.setContentView(binding.getRoot());
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is fixed at 320dp, converted to pixels, so the dialog keeps the same width on wide
        // screens.
        attributes.width = DimenUtils.dpToPx(320.0F);
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the height follows the content and the
        // window sits centred.
        attributes.height = -2;
        attributes.gravity = 17;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);
        window.setAttributes(attributes);
        this.callback = params.listener;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BindingCallback callback = this.callback;
        // Nothing is called when the params carried no callback.
        if(callback != null) {
            ViewBinding binding = this.binding;
            if(binding != null) {
                callback.onBindingReady(binding);
            }
        }

    }
}
