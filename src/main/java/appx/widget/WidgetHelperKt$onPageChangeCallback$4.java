/*
 * ViewPager2 page-change callback that overrides the scroll-state, scrolled and selected events.
 * Each override runs throw null, which raises a NullPointerException.
 */
package appx.widget;

import androidx.viewpager2.widget.ViewPager2;

public final class WidgetHelperKt$onPageChangeCallback$4 extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageScrollStateChanged(int i) {
        throw null;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        throw null;
    }

    @Override
    public final void onPageSelected(int i) {
        throw null;
    }
}
