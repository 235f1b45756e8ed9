/*
 * Exposes a DeterminateDrawable's field h as an animatable float scaled by 10000: getValue
 * multiplies by 10000, and setValue divides back and redraws. Example: an h of 0.25 reads as 2500,
 * and setting 7500 stores 0.75.
 */
package app.progress.animation;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.google.android.material.progressindicator.DeterminateDrawable;

public final class IndicatorLevelProperty extends FloatPropertyCompat {
    public IndicatorLevelProperty() {
        super("indicatorLevel");
    }

    @Override
    public final float getValue(Object object) {
        return ((DeterminateDrawable) object).h * 10000.0f;
    }

    @Override
    public final void setValue(Object object, float f) {
        DeterminateDrawable determinateDrawable = (DeterminateDrawable) object;
        determinateDrawable.h = f / 10000.0f;
        determinateDrawable.invalidateSelf();
    }
}
