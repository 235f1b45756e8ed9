/*
 * Shakes a view sideways by chaining short absolute TRANSLATION_X animations through
 * SlideOutAnimListener until a step counter reaches 6.
 */
package app.ui.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.util.TypedValueCompat;

import kotlin.jvm.internal.Intrinsics;
import app.system.DisplayInfoProvider;

public abstract class SlideAnimations {
    public static final void slideTo(View view, float distance, int i) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Step 6 ends the chain by snapping straight back to the resting position; any other step
        // animates to distance dp over 50 ms.
        if (i == 6) {
            view.setTranslationX(0.0f);
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, TypedValueCompat.dpToPx(distance, DisplayInfoProvider.displayInfo.getDisplayMetrics())));
        animatorSet.setDuration(50L);
        animatorSet.addListener(new SlideOutAnimListener(view, distance, i));
        animatorSet.start();
    }
}
