/*
 * One click listener shared by four unrelated views, chosen by kind. Kind 0 drives the close and
 * reload buttons of a ClickHandlerLambda, 1 may cancel a BottomSheetDialog, 2 flips a
 * MaterialCalendar between values 1 and 2, and any other kind handles a navigation menu item.
 * target must be the type its kind casts it to, or onClick throws ClassCastException.
 */
package app.webui;

import android.content.res.TypedArray;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.NavigationMenuPresenter;

import app.dispatch.TaskRunnable;
import app.material.MenuAdapter;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ClickHandlerLambda lambda = (ClickHandlerLambda) this.target;
                ActionBarContent host = lambda.host;
                if (host != null) {
                    // Disabling the view stops further taps reaching it; a TaskRunnable for this
                    // view is posted on the shared main handler 256 ms later.
                    view.setEnabled(false);
                    ClickHandlerLambda.mainHandler.postDelayed(new TaskRunnable(this, view, 5), 256);
                    if (view == lambda.closeButton) {
                        // Each action runs while holding the host's monitor, so close and reload
                        // do not interleave with other code locking the same ActionBarMenuLambda.
                        ActionBarMenuLambda lambda2 = (ActionBarMenuLambda) host;
                        synchronized (lambda2) {
                            lambda2.close();
                        }
                    } else if (view == lambda.reloadButton) {
                        ActionBarMenuLambda lambda3 = (ActionBarMenuLambda) host;
                        synchronized (lambda3) {
                            lambda.getWebView().reload();
                            // 4 is View.INVISIBLE, so the refresh button is hidden as the reload
                            // starts.
                            lambda.getRefreshButton().setVisibility(4);
                        }
                    }
                }
                return;
            case 1:
                BottomSheetDialog dialog = (BottomSheetDialog) this.target;
                if (dialog.e && dialog.isShowing()) {
                    // The style attribute is read only once, with the result stored in f and g
                    // marking it read; later clicks reuse f. getBoolean falls back to true when
                    // the theme does not set the attribute.
                    if (!dialog.g) {
                        TypedArray obtainStyledAttributes = dialog.getContext().obtainStyledAttributes(new int[]{16843611});
                        dialog.f = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        dialog.g = true;
                    }
                    if (dialog.f) {
                        dialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                MaterialCalendar calendar = (MaterialCalendar) this.target;
                int i = calendar.g;
                // Swaps 2 to 1 and 1 to 2; any other value leaves the calendar unchanged.
                if (i == 2) {
                    calendar.c(1);
                    return;
                } else if (i == 1) {
                    calendar.c(2);
                    return;
                } else {
                    return;
                }
            default:
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavigationMenuPresenter presenter = (NavigationMenuPresenter) this.target;
                MenuAdapter adapter = presenter.e;
                if (adapter != null) {
                    // updateSuspended is held true across the item action and the check update,
                    // then cleared afterwards, with both sides null-checked.
                    adapter.updateSuspended = true;
                }
                MenuItemImpl itemData = navigationMenuItemView.getItemData();
                boolean performItemAction = presenter.d.performItemAction(itemData, presenter, 0);
                // performItemAction is forced to false unless the item is checkable, so the menu
                // view is refreshed only for a checkable item whose action succeeded.
                if (itemData != null && itemData.isCheckable() && performItemAction) {
                    presenter.e.setCheckedItem(itemData);
                } else {
                    performItemAction = false;
                }
                MenuAdapter adapterAfter = presenter.e;
                if (adapterAfter != null) {
                    adapterAfter.updateSuspended = false;
                }
                if (performItemAction) {
                    presenter.updateMenuView(false);
                    return;
                }
                return;
        }
    }
}
