/*
 * Binds the search screen layout. bind casts the root to LinearLayout and finds ten children by
 * id: back, clear history, the empty text, the search box, two RecyclerViews for history and
 * results, and four tab texts. It passes them to the constructor in the same order as the
 * parameters. Both inflate overloads inflate the layout and then call bind, so every instance
 * comes from that one lookup unless it is built directly.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of search_fragment: the search box, the history chips with their clear button, the four result tabs, the result list and its empty text.
 */
public final class SearchFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView back;
    public final ImageView clearHistory;
    public final TextView emptyView;
    public final EditText editSearch;
    public final RecyclerView historyList;
    public final RecyclerView resultList;
    public final TextView tabAll;
    public final TextView tabContent;
    public final TextView tabName;
    public final TextView tabTag;

    /**
     * The parameter order must match the argument order in bind. Several parameters share the
     * types TextView or RecyclerView, so a swap would still compile but wire the wrong view into a
     * field.
     */
    public SearchFragmentBinding(LinearLayout rootView, ImageView back, ImageView clearHistory, TextView emptyView, EditText editSearch, RecyclerView historyList, RecyclerView resultList, TextView tabAll, TextView tabContent, TextView tabName, TextView tabTag) {
        this.rootView = rootView;
        this.back = back;
        this.clearHistory = clearHistory;
        this.emptyView = emptyView;
        this.editSearch = editSearch;
        this.historyList = historyList;
        this.resultList = resultList;
        this.tabAll = tabAll;
        this.tabContent = tabContent;
        this.tabName = tabName;
        this.tabTag = tabTag;
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion

    public static SearchFragmentBinding inflate(LayoutInflater inflater) {
        // Without a parent, the layout_ attributes on the root are ignored when inflating.
        return inflate(inflater, null, false);
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the root is added to parent only when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.search_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchFragmentBinding bind(View view) {
        // Each findViewById returns null for an id the layout lacks, and that null lands in the
        // final field; only the cast of the root can throw here.
        return new SearchFragmentBinding((LinearLayout) view,
            view.findViewById(R.id.back),
            view.findViewById(R.id.clearHistory),
            view.findViewById(R.id.emptyView),
            view.findViewById(R.id.editSearch),
            view.findViewById(R.id.historyList),
            view.findViewById(R.id.resultList),
            view.findViewById(R.id.tabAll),
            view.findViewById(R.id.tabContent),
            view.findViewById(R.id.tabName),
            view.findViewById(R.id.tabTag));
    }
}
