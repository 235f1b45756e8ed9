package app.ui.base;

import android.content.Context;

import t.b;

/**
 * Subclass of b whose constructor can reset an inherited field, depending on the variant.
 */
public final class ContextBoundView extends b {
   public ContextBoundView(Context context, int variant) {
      // The superclass constructor runs first, so the reset below overrides its value.
      super(context);
      // variant 1 starts with the inherited field reset to 0
      if (variant == 1) {
         this.a = 0;
      }

   }
}
