/*
 * Multi-purpose Comparator whose sort key and direction are chosen by the integer given at
 * construction. A single switch in compare maps each selector to a rule: DocPage, PageRecord and
 * DocPagePair by page number, ExportImage by seq, ConvertItem by sortTime, Plan by a derived
 * billing rank, DetectedRegion by confidence, and View by top edge. Each call casts both arguments
 * to the type its selector expects, so comparing any other type fails with a ClassCastException.
 * The selector is the only state an instance holds.
 */
package app.convert3;

import android.view.View;
import model.ConvertItem;
import app.data.dao.DocPage;
import app.data.dao.PageRecord;
import app.data.http.Plan;
import app.doc.export.DocPagePair;
import app.export.ExportImage;
import app.scan.DetectedRegion;
import app.util3.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;
import java.util.Locale;

public final class SortComparator implements Comparator {
    /**
     * Selector for the switch in compare; values 0 to 28 choose a typed rule, and any other value,
     * negatives included, falls through to the View rule.
     */
    public final int land;

    public SortComparator(int i) {
        this.land = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Except in cases 7, 17 and 28, every branch passes the first argument's key first to
        // CoroutineLauncher.compareValues; those three swap the order, case 7 through
        // Long.compare, which reverses the direction.
        switch (this.land) {
            // Cases 0, 1, 3 and 11 share the same DocPage rule and differ only in selector value.
            case 0:
                DocPage docPage = (DocPage) obj;
                DocPage docPage2 = (DocPage) obj2;
                return CoroutineLauncher.compareValues(docPage.pageNumber, docPage2.pageNumber);
            case 1:
                DocPage docPage3 = (DocPage) obj;
                DocPage docPage4 = (DocPage) obj2;
                return CoroutineLauncher.compareValues(docPage3.pageNumber, docPage4.pageNumber);
            // PageRecord is keyed the same way as DocPage, by pageNumber.
            case 2:
                PageRecord pageRecord = (PageRecord) obj;
                PageRecord pageRecord2 = (PageRecord) obj2;
                return CoroutineLauncher.compareValues(pageRecord.pageNumber, pageRecord2.pageNumber);
            case 3:
                DocPage docPage5 = (DocPage) obj;
                DocPage docPage6 = (DocPage) obj2;
                return CoroutineLauncher.compareValues(docPage5.pageNumber, docPage6.pageNumber);
            // Cases 4 to 6, 8 to 10, 12 to 14 and 18 to 26 all order ExportImage by seq.
            case 4:
                ExportImage exportImage = (ExportImage) obj;
                ExportImage exportImage2 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage.seq, exportImage2.seq);
            case 5:
                ExportImage exportImage3 = (ExportImage) obj;
                ExportImage exportImage4 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage3.seq, exportImage4.seq);
            case 6:
                ExportImage exportImage5 = (ExportImage) obj;
                ExportImage exportImage6 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage5.seq, exportImage6.seq);
            // For the ConvertItem rule, a null argument is rejected by the Intrinsics checks
            // before any field is read, and the error names o1 or o2.
            case 7:
                ConvertItem lhs = (ConvertItem) obj;
                ConvertItem rhs = (ConvertItem) obj2;
                Intrinsics.checkNotNullParameter(lhs, "o1");
                Intrinsics.checkNotNullParameter(rhs, "o2");
                // The operands are swapped, so the larger sortTime sorts first: with sortTime 100
                // as lhs and 200 as rhs, Long.compare(200, 100) gives 1 and places the 100 item
                // after the 200 item.
                return Long.compare(rhs.sortTime, lhs.sortTime);
            case 8:
                ExportImage exportImage7 = (ExportImage) obj;
                ExportImage exportImage8 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage7.seq, exportImage8.seq);
            case 9:
                ExportImage exportImage9 = (ExportImage) obj;
                ExportImage exportImage10 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage9.seq, exportImage10.seq);
            case 10:
                ExportImage exportImage11 = (ExportImage) obj;
                ExportImage exportImage12 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage11.seq, exportImage12.seq);
            case 11:
                DocPage docPage7 = (DocPage) obj;
                DocPage docPage8 = (DocPage) obj2;
                return CoroutineLauncher.compareValues(docPage7.pageNumber, docPage8.pageNumber);
            case 12:
                ExportImage exportImage13 = (ExportImage) obj;
                ExportImage exportImage14 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage13.seq, exportImage14.seq);
            case 13:
                ExportImage exportImage15 = (ExportImage) obj;
                ExportImage exportImage16 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage15.seq, exportImage16.seq);
            case 14:
                ExportImage exportImage17 = (ExportImage) obj;
                ExportImage exportImage18 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage17.seq, exportImage18.seq);
            // Cases 15 and 16 order DocPagePair by its docPage's pageNumber; case 17 swaps the
            // arguments for the reverse order.
            case 15:
                DocPagePair docPagePair = (DocPagePair) obj;
                DocPagePair docPagePair2 = (DocPagePair) obj2;
                return CoroutineLauncher.compareValues(docPagePair.docPage.pageNumber, docPagePair2.docPage.pageNumber);
            case 16:
                DocPagePair docPagePair3 = (DocPagePair) obj;
                DocPagePair docPagePair4 = (DocPagePair) obj2;
                return CoroutineLauncher.compareValues(docPagePair3.docPage.pageNumber, docPagePair4.docPage.pageNumber);
            case 17:
                DocPagePair docPagePair5 = (DocPagePair) obj;
                DocPagePair docPagePair6 = (DocPagePair) obj2;
                // The second pair's page number goes first here, reversing cases 15 and 16, so
                // pages 2 and 5 come out as 5, then 2.
                return CoroutineLauncher.compareValues(docPagePair6.docPage.pageNumber, docPagePair5.docPage.pageNumber);
            case 18:
                ExportImage exportImage19 = (ExportImage) obj;
                ExportImage exportImage20 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage19.seq, exportImage20.seq);
            case 19:
                ExportImage exportImage21 = (ExportImage) obj;
                ExportImage exportImage22 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage21.seq, exportImage22.seq);
            case 20:
                ExportImage exportImage23 = (ExportImage) obj;
                ExportImage exportImage24 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage23.seq, exportImage24.seq);
            case 21:
                ExportImage exportImage25 = (ExportImage) obj;
                ExportImage exportImage26 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage25.seq, exportImage26.seq);
            case 22:
                ExportImage exportImage27 = (ExportImage) obj;
                ExportImage exportImage28 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage27.seq, exportImage28.seq);
            case 23:
                ExportImage exportImage29 = (ExportImage) obj;
                ExportImage exportImage30 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage29.seq, exportImage30.seq);
            case 24:
                ExportImage exportImage31 = (ExportImage) obj;
                ExportImage exportImage32 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage31.seq, exportImage32.seq);
            case 25:
                ExportImage exportImage33 = (ExportImage) obj;
                ExportImage exportImage34 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage33.seq, exportImage34.seq);
            case 26:
                ExportImage exportImage35 = (ExportImage) obj;
                ExportImage exportImage36 = (ExportImage) obj2;
                return CoroutineLauncher.compareValues(exportImage35.seq, exportImage36.seq);
            case 27:
                // Rank each plan: period 4 without the flag first, then by billing cycle
                Plan plan = (Plan) obj;
                // Rank for the first plan, starting from period; every branch below overwrites it,
                // so period itself is only tested against 4.
                int i = plan.period;
                if (i == 4 && !plan.dirty) {
                    i = 0;
                } else {
                    // Locale.ROOT makes the lowercasing independent of the device's default
                    // locale. A null cycle throws a NullPointerException here, while an unflagged
                    // period-4 plan never reads cycle.
                    Locale locale = Locale.ROOT;
                    String str = plan.cycle;
                    String lowerCase = str.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    if (Intrinsics.areEqual(lowerCase, "perpetual")) {
                        i = 99;
                    } else {
                        String lowerCase2 = str.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        // Cycle text maps to ranks: year gives 3, month gives 2, and anything else
                        // gives 1; perpetual was given 99 just above.
                        i = Intrinsics.areEqual(lowerCase2, "year") ? 3 : Intrinsics.areEqual(str.toLowerCase(locale), "month") ? 2 : 1;
                    }
                }
                // Starts at 99, so a perpetual second plan keeps that rank without an explicit
                // branch.
                int i2 = 99;
                Plan plan2 = (Plan) obj2;
                int i3 = plan2.period;
                // Mirrors the first plan's ranking with the test inverted: the flagged or non-4
                // branch derives a rank from cycle, and the else branch gives 0.
                if (i3 != 4 || plan2.dirty) {
                    Locale locale2 = Locale.ROOT;
                    String str2 = plan2.cycle;
                    String lowerCase3 = str2.toLowerCase(locale2);
                    Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    if (!Intrinsics.areEqual(lowerCase3, "perpetual")) {
                        String lowerCase4 = str2.toLowerCase(locale2);
                        Intrinsics.checkNotNullExpressionValue(lowerCase4, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        if (Intrinsics.areEqual(lowerCase4, "year")) {
                            i2 = 3;
                        } else {
                            String lowerCase5 = str2.toLowerCase(locale2);
                            Intrinsics.checkNotNullExpressionValue(lowerCase5, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                            i2 = Intrinsics.areEqual(lowerCase5, "month") ? 2 : 1;
                        }
                    }
                } else {
                    i2 = 0;
                }
                // For example, a first plan with period 4 and dirty false ranks 0 and a second
                // plan with cycle "Year" ranks 3, so this compares 0 with 3; two "month" plans
                // both rank 2 and compare equal.
                return CoroutineLauncher.compareValues(i, i2);
            case 28:
                // Higher confidence comes first, because the second region's confidence is passed
                // before the first's.
                DetectedRegion detectedRegion = (DetectedRegion) obj2;
                return CoroutineLauncher.compareValues(detectedRegion.confidence, ((DetectedRegion) obj).confidence);
            default:
                // Every selector outside 0 to 28 sorts Views by getTop(), returning the difference
                // of the two tops, so tops 40 and 10 give 30.
                View view = (View) obj;
                View view2 = (View) obj2;
                return view.getTop() - view2.getTop();
        }
    }
}
