/*
 * Wraps an apid string as a map key with value equality, so two AdSlotId objects holding equal
 * strings find the same slotCache entry. hashCode reads apid directly, so a key used in a hash map
 * needs a non-null apid.
 */
package app.ads;

public final class AdSlotId {
   public final String apid;

   public AdSlotId(String apid) {
      this.apid = apid;
   }

   @Override
   public final boolean equals(Object other) {
      boolean isSlotId = other instanceof AdSlotId;
      boolean result = false;
      if (isSlotId) {
         result = kotlin.jvm.internal.Intrinsics.areEqual(this.apid, ((AdSlotId)other).apid);
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.apid.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AdSlotId(apid=");
      builder.append(this.apid);
      builder.append(")");
      return builder.toString();
   }
}
