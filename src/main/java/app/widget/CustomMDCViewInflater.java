/*
 * View inflater that keeps Material Components inflation for other widgets but creates check boxes
 * as plain AppCompatCheckBox. @Keep stops shrinking from removing or renaming the class, since
 * AppCompat instantiates the configured inflater reflectively by name.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.android.material.theme.MaterialComponentsViewInflater;

import kotlin.jvm.internal.Intrinsics;

@Keep
@StabilityInferred(parameters = 0)
public final class CustomMDCViewInflater extends MaterialComponentsViewInflater {
    public static final int $stable = 0;

    @Override // com.google.android.material.theme.MaterialComponentsViewInflater, androidx.appcompat.app.AppCompatViewInflater
    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing 0 as the default style attribute applies no theme default check box style.
        return new AppCompatCheckBox(context, attributeSet, 0);
    }
}
