/*
 * Binds the PDF search layout and does all its id lookups inside the private constructor rather
 * than in bind. inflate reads the layout, adds it to the parent if asked, and calls bind. bind
 * casts the root to LinearLayout and hands it to the constructor, so bind and inflate are the only
 * ways to get an instance.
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
 * View binding of layout search_pdf_fragment: the search screens of the conversion (back, input, clear,
 * search, the result list and the empty view shown when nothing matches).
 */
public final class SearchPdfFragmentBinding implements ViewBinding {
    /**
     * Private, read only through getRoot.
     */
    private final LinearLayout rootView;

    public final LinearLayout titleBar;
    public final ImageView back;
    public final EditText input;
    public final ImageView clear;
    public final ImageView search;
    public final RecyclerView recyclerView;
    public final ImageView loadingView;
    public final TextView loadingText;

    /**
     * Each findViewById searches the subtree of the root; an id absent from the layout leaves its
     * field null.
     */
    private SearchPdfFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.titleBar);
        this.back = rootView.findViewById(R.id.back);
        this.input = rootView.findViewById(R.id.input);
        this.clear = rootView.findViewById(R.id.clear);
        this.search = rootView.findViewById(R.id.search);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.loadingView = rootView.findViewById(R.id.loadingView);
        this.loadingText = rootView.findViewById(R.id.loadingText);
    }

    public static SearchPdfFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_pdf_fragment, parent, false);
        // Attaching happens after inflation; a true flag with a null parent throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SearchPdfFragmentBinding bind(View rootView) {
        // Throws ClassCastException if the root is any other kind of view.
        return new SearchPdfFragmentBinding((LinearLayout) rootView);
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
}
