/*
 * Parcelable wrapper around a single int. Two instances are equal and hash alike when their ints
 * match, the object is written as that one int, and it prints as Orientation(data=…).
 */
package appx.widget.subsample;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewX$Orientation implements Parcelable {
   public final int value;
   /**
    * Unparceling goes through this ParcelCreator instance, so writeToParcel's single writeInt must
    * match what that creator reads back.
    */
   public static final Parcelable.Creator<ImageViewX$Orientation> CREATOR = new ParcelCreator(5);

   public ImageViewX$Orientation(final int value) {
      this.value = value;
   }

   public boolean equals(final Object o) {
      final boolean b = o instanceof ImageViewX$Orientation;
      boolean b2;
      // Null and objects of other types never compare equal.
      if (b && this.value == ((ImageViewX$Orientation) o).value) {
         b2 = true;
      }
      else {
         b2 = false;
      }
      return b2;
   }

   public int hashCode() {
      return Integer.hashCode(this.value);
   }

   public String toString() {
      final StringBuilder sb = new StringBuilder("Orientation(data=");
      sb.append(this.value);
      sb.append(')');
      return sb.toString();
   }

   public void writeToParcel(final Parcel parcel, final int n) {
      Intrinsics.checkNotNullParameter(parcel, "out");
      parcel.writeInt(this.value);
   }

   @Override
   public int describeContents() {
      return 0;
   }
}
