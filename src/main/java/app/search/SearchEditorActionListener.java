/*
 * Handles the search key of the search input. The trimmed query refreshes suggestions in the
 * fragment's view model, the soft keyboard is hidden, and a non-empty query is added to the search
 * history.
 */
package app.search;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.search.SearchFragment;

import context.AppContext;

import app.convert3.AppLauncher;

import text.NumberParser2;

import util.NullChecks;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    /** The search input field */
    public final EditText editText;

    /** The SearchFragment hosting this listener */
    public final SearchFragment searchFragment;

    /** Creates a new SearchEditorActionListener for the given fragment and edit text */
    public SearchEditorActionListener(EditText editText, SearchFragment searchFragment) {
        this.editText = editText;
        this.searchFragment = searchFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        AppLauncher appLauncher = SearchFragment.companion;
        EditText editText = this.editText;
        NullChecks.checkParameter(editText, "$it");
        SearchFragment searchFragment = this.searchFragment;
        NullChecks.checkParameter(searchFragment, "this$0");
        boolean second = false;

        // Action ID 3 is EditorInfo.IME_ACTION_SEARCH. Other actions fall through and return
        // false, so the editor keeps its default handling.
        if (i == 3) {
            String trim = NumberParser2.trim(editText.getText().toString()).toString();
            // Suggestions are refreshed even when the query is empty, while the history step below
            // takes only non-empty text.
            searchFragment.getViewModel().updateSuggestions(trim);

            // Hide soft keyboard
            Object systemService = AppContext.get().getSystemService("input_method");
            // A missing service, or one that is not an InputMethodManager, leaves the keyboard as
            // it is instead of failing the cast.
            if (!(systemService instanceof InputMethodManager)) {
                systemService = null;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }

            // Save non-empty query to history
            if (trim.length() > 0) {
                second = true;
            }
            if (second) {
                searchFragment.getViewModel().addHistory(trim);
            }
            // The search action is always consumed, even with an empty query.
            second = true;
        }
        return second;
    }
}
