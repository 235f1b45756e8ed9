/*
 * Updates a dialog's two edge shadows on each scroll of its scroll view. Edge 0 follows whether
 * the content has scrolled past its top, and edge 1 whether more content lies below the visible
 * area.
 */
package app.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.Intrinsics;
import app.widget.dialog.Dialog;
import app.widget.dialog.Dialog$onCreate$4;

public final class DialogScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Dialog dialog;
    public final NestedScrollView scrollView;

    public DialogScrollListener(Dialog dialog, Dialog$onCreate$4 scrollView) {
        this.dialog = dialog;
        this.scrollView = scrollView;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        View it = this.scrollView;
        Intrinsics.checkNotNullParameter(it, "$it");
        TextView textView = dialog.titleView;
        boolean z = false;
        boolean showTop;
        // Edge 0 can show only when there is a title. For example, with a content top of 40,
        // scrollY 50 shows it and scrollY 40 hides it.
        if (textView != null) {
            int scrollY = it.getScrollY();
            View view = dialog.contentLayout;
            Intrinsics.checkNotNull(view);
            showTop = scrollY > view.getTop();
        } else {
            showTop = false;
        }
        Dialog.animateEdgeShadow(dialog, 0, showTop);
        if (dialog.buttonContainer != null) {
            // This is the bottom of the visible window in scroll coordinates. For example, scrollY
            // 100 and height 500 give 600, so a content bottom of 800 shows edge 1; at scrollY 300
            // the sum reaches 800 and it hides.
            int scrollY = it.getScrollY() + it.getHeight();
            View view = dialog.contentLayout;
            Intrinsics.checkNotNull(view);
            if (scrollY < view.getBottom()) {
                z = true;
            }
        }
        Dialog.animateEdgeShadow(dialog, 1, z);
        // Invalidate the scroll view so it redraws after the shadow state is updated.
        it.invalidate();
    }
}
