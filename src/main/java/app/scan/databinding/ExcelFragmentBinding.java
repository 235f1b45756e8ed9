/*
 * Holds the Excel preview screen's views: toolbar, the two action rows, the banner, the export and
 * save controls, the page grid and the page number text. inflate builds the layout detached, adds
 * it to parent when asked, and passes the root to bind. bind delegates every lookup to a function
 * object that returns the finished binding. The constructor only stores the twelve references in
 * the order given.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import appx.ad.BannerView;
import appx.widget.SafeActionBar;
import appx.widget.TextViewX;
import excel.ExcelBindingFunction;

import com.norvetor.scanner.R;

/**
 * View binding of excel_fragment (the Excel preview). ExcelBindingFunction looks the views up;
 * the fields carry the names ExcelFragment reads: toolbar = actionBar, bannerView = adBottom,
 * shareButton/excelButton = btnExport/btnExport2, pdfButton = textSave (save as document).
 */
public final class ExcelFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SafeActionBar toolbar;
    public final LinearLayout actions1;
    public final LinearLayout actions2;
    public final BannerView bannerView;
    public final FrameLayout shareButton;
    public final FrameLayout excelButton;
    public final RecyclerView recyclerView;
    public final TextViewX textExport;
    public final TextViewX textExport2;
    public final TextView textPageNumber;
    public final TextViewX pdfButton;

    /**
     * Parameter order matters: shareButton precedes excelButton and textExport precedes
     * textExport2. Swapping two arguments of the same type still compiles but binds the wrong
     * view.
     */
    public ExcelFragmentBinding(ConstraintLayout rootView, SafeActionBar toolbar, LinearLayout actions1, LinearLayout actions2, BannerView bannerView, FrameLayout shareButton, FrameLayout excelButton, RecyclerView recyclerView, TextViewX textExport, TextViewX textExport2, TextView textPageNumber, TextViewX pdfButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.actions1 = actions1;
        this.actions2 = actions2;
        this.bannerView = bannerView;
        this.shareButton = shareButton;
        this.excelButton = excelButton;
        this.recyclerView = recyclerView;
        this.textExport = textExport;
        this.textExport2 = textExport2;
        this.textPageNumber = textPageNumber;
        this.pdfButton = pdfButton;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public static ExcelFragmentBinding bind(View view) {
        // No cast or null check happens here; whatever the function object returns, including how
        // it handles missing views, is passed straight back.
        return ExcelBindingFunction.INSTANCE.invoke(view);
    }

    public static ExcelFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build the root's layout
        // params from parent; attaching is a separate step below.
        View root = inflater.inflate(R.layout.excel_fragment, parent, false);
        // A null parent with attachToParent true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
