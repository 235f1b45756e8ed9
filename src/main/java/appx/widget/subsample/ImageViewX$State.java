/*
 * Parcelable snapshot of a scale, a center point and an orientation int. Center is checked to be
 * non-null when the object is built.
 */
package appx.widget.subsample;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewX$State implements Parcelable {
   public final float scale;
   public final PointF center;
   public final int orientation;
   public static final Parcelable.Creator<ImageViewX$State> CREATOR = new ParcelCreator(6);

   /**
    * Because center is final and checked here, writeToParcel always has a point to write.
    */
   public ImageViewX$State(final float scale, final PointF center, final int orientation) {
      Intrinsics.checkNotNullParameter(center, "center");
      this.scale = scale;
      this.center = center;
      this.orientation = orientation;
   }

   public void writeToParcel(final Parcel parcel, final int n) {
      Intrinsics.checkNotNullParameter(parcel, "out");
      // The write order is the parcel layout: float scale, parcelable center, int orientation. The
      // reading side must take them back in the same order.
      parcel.writeFloat(this.scale);
      parcel.writeParcelable(this.center, n);
      final Parcelable.Creator<ImageViewX$Orientation> creator = ImageViewX$Orientation.CREATOR;
      parcel.writeInt(this.orientation);
   }

   @Override
   public int describeContents() {
      return 0;
   }
}
