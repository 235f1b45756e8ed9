package app.files;

import androidx.viewbinding.ViewBinding;

import app.ui.callbacks.CameraBinder;

import com.xiaomi.push.service.PushServiceTask;

/**
 * Plain mutable holder; every field starts null until assigned.
 */
public final class ViewHolderState {
   public CameraBinder dataItem;
   public PushServiceTask uploadTask;
   public ViewBinding viewBinding;
}
