/*
 * Receives a view binding once the dialog that shows it is created.
 */
package app.files;

import androidx.viewbinding.ViewBinding;

public interface BindingCallback {
    void onBindingReady(ViewBinding binding);
}
