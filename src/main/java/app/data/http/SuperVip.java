/*
 * Immutable value object of four string fields. It decodes with empty-string defaults and
 * compares, hashes and prints by all four fields in declaration order.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

@Serializable
@StabilityInferred(parameters = 0)
public final class SuperVip {
   public static final SuperVipCompanion Companion = new SuperVipCompanion();
   public final String lifeTime;
   public final String status;
   public final String deadline;
   public final String lastPurchased;

   /**
    * Every element is optional. Each set bit of seen (1 lifeTime, 2 status, 4 deadline, 8
    * lastPurchased) keeps the decoded value, and a cleared bit substitutes an empty string. For
    * example, seen=5 keeps lifeTime and deadline and blanks the other two.
    */
   public SuperVip(int seen, String lifeTime, String status, String deadline, String lastPurchased) {
      // The required mask is zero, so this branch never throws.
      if((seen & 0) != 0) {
         kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 0, SuperVipSerializer.descriptor);
         throw null;
      }

      if((seen & 1) == 0) {
         this.lifeTime = "";
      } else {
         this.lifeTime = lifeTime;
      }

      if((seen & 2) == 0) {
         this.status = "";
      } else {
         this.status = status;
      }

      if((seen & 4) == 0) {
         this.deadline = "";
      } else {
         this.deadline = deadline;
      }

      if((seen & 8) == 0) {
         this.lastPurchased = "";
      } else {
         this.lastPurchased = lastPurchased;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof SuperVip)) {
         return false;
      } else {
         SuperVip that = (SuperVip)other;
         // Intrinsics.areEqual is a null-tolerant equals, so fields are compared by content.
         if(!Intrinsics.areEqual(this.lifeTime, that.lifeTime)) {
            return false;
         } else if(!Intrinsics.areEqual(this.status, that.status)) {
            return false;
         } else if(!Intrinsics.areEqual(this.deadline, that.deadline)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.lastPurchased, that.lastPurchased);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the fields with multiplier 31 as ((lifeTime*31 + status)*31 + deadline)*31 +
      // lastPurchased, in the same field order equals uses.
      return this.lastPurchased.hashCode() + ((((this.lifeTime.hashCode() * 31) + this.status.hashCode()) * 31) + this.deadline.hashCode()) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("SuperVip(lifeTime=");
      builder.append(this.lifeTime);
      builder.append(", status=");
      builder.append(this.status);
      builder.append(", deadline=");
      builder.append(this.deadline);
      builder.append(", lastPurchased=");
      return builder.append(this.lastPurchased).append(")").toString();
   }
}
