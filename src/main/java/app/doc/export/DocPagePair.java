/*
 * Value pairing a ScanDocument with a DocPage, where only docPage is null-checked when built.
 * equals compares both fields with null-tolerant checks, and hashCode combines them as the scan
 * hash times 31 plus the page hash.
 */
package app.doc.export;

import app.data.dao.DocPage;
import app.helper.scan.ScanDocument;

public final class DocPagePair {
   public final ScanDocument scanPage;
   public final DocPage docPage;

   public DocPagePair(ScanDocument scanPage, DocPage docPage) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(docPage, "docPage");
      this.scanPage = scanPage;
      this.docPage = docPage;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DocPagePair)) {
         return false;
      } else {
         DocPagePair pair = (DocPagePair)other;
         if (!kotlin.jvm.internal.Intrinsics.areEqual(this.scanPage, pair.scanPage)) {
            return false;
         } else {
            return kotlin.jvm.internal.Intrinsics.areEqual(this.docPage, pair.docPage);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Example: a scan hash of 2 and a page hash of 5 give 2 * 31 + 5 = 67, while swapped values
      // give 157, so field order matters.
      int scanHash = this.scanPage.hashCode() * 31;
      return this.docPage.hashCode() + scanHash;
   }

   @Override
   public final String toString() {
      return "DocPagePair(scanPage=" + this.scanPage + ", docPage=" + this.docPage + ")";
   }
}
