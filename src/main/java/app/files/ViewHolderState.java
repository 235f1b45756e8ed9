/*
 * Plain mutable holder that pairs a view binding with a CameraBinder and a SheetConfig.
 */
package app.files;

import androidx.viewbinding.ViewBinding;

import app.ui.callbacks.CameraBinder;

import com.norvetor.convert.utils.SheetConfig;

public final class ViewHolderState {
   public CameraBinder dataItem;
   public SheetConfig uploadTask;
   public ViewBinding viewBinding;
}
