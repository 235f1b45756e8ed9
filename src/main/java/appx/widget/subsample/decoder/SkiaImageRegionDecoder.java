/*
 * Decodes rectangular regions of one large image. initDecoder opens the image from a resource,
 * asset, file or content URI, stores a BitmapRegionDecoder and returns the full size. decodeRegion
 * reads tiles under the shared read lock, and releaseDecoder recycles the decoder under the write
 * lock. Several decodes can run at once. Release waits for the ones in progress, and after it
 * every decode throws IllegalStateException until initDecoder runs again.
 */
package appx.widget.subsample.decoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.Keep;

import app.image2.ValueReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.internal.Intrinsics;
import app.util3.CoroutineLauncher;

import text.NumberParser2;

public final class SkiaImageRegionDecoder extends ValueReader {
   public BitmapRegionDecoder regionDecoder;
   /**
    * The lock is built fair (argument true), so a waiting release is not held off by a steady
    * stream of tile reads.
    */
   public final ReentrantReadWriteLock lock;

   /**
    * The rect is in full-image pixels, and inSampleSize shrinks the output. For example, a
    * 1024x1024 rect with inSampleSize 4 gives a bitmap of about 256x256.
    */
   public final Bitmap decodeRegion(final int inSampleSize, final Rect rect) {
      Intrinsics.checkNotNullParameter(rect, "sRect");
      final ReadWriteLock lock = this.lock;
      final Lock readLock = ((ReadWriteLock)lock).readLock();
      Intrinsics.checkNotNullExpressionValue(readLock, "readLock(...)");
      readLock.lock();
      try {
         final BitmapRegionDecoder regionDecoder = this.regionDecoder;
         // The field is null when initDecoder has not stored a decoder or releaseDecoder has
         // cleared it. Both cases are rejected before any decoding.
         if (regionDecoder == null || regionDecoder.isRecycled()) {
            throw new IllegalStateException("Cannot decode region after decoder has been recycled");
         }
         final BitmapFactory.Options options = new BitmapFactory.Options();
         options.inSampleSize = inSampleSize;
         options.inPreferredConfig = (Bitmap.Config)this.value;
         final Bitmap bitmap = regionDecoder.decodeRegion(rect, options);
         if (bitmap != null) {
            return bitmap;
         }
         throw new RuntimeException("Skia image decoder returned null bitmap - image format may not be supported");
      }
      finally {
         // Unlocking in finally keeps the read lock balanced when decoding throws; a read lock
         // left held would block releaseDecoder indefinitely.
         final Lock readLock2 = ((ReadWriteLock)lock).readLock();
         Intrinsics.checkNotNullExpressionValue(readLock2, "readLock(...)");
         readLock2.unlock();
      }
   }

   public final Point initDecoder(final Context context, final Uri uri) throws PackageManager.NameNotFoundException, IOException {
      Intrinsics.checkNotNullParameter(uri, "uri");
      final String uriString = uri.toString();
      Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
      BitmapRegionDecoder decoder;
      if (NumberParser2.startsWith(uriString, "android.resource://", false)) {
         try (InputStream resStream = context.getResources().openRawResource(resourceId(context, uri))) {
            decoder = BitmapRegionDecoder.newInstance(resStream, false);
         }
      }
      else if (NumberParser2.startsWith(uriString, "file:///android_asset/", false)) {
         // strip the asset prefix
         final String assetPath = uriString.substring(22);
         Intrinsics.checkNotNullExpressionValue(assetPath, "this as java.lang.String).substring(startIndex)");
         try (InputStream assetStream = context.getAssets().open(assetPath, 1)) {
            decoder = BitmapRegionDecoder.newInstance(assetStream, false);
         }
      }
      else if (NumberParser2.startsWith(uriString, "file://", false)) {
         // strip the file scheme
         final String filePath = uriString.substring(7);
         Intrinsics.checkNotNullExpressionValue(filePath, "this as java.lang.String).substring(startIndex)");
         // The path form of newInstance opens the file itself, so there is no stream to close
         // here.
         decoder = BitmapRegionDecoder.newInstance(filePath, false);
      }
      else {
         final InputStream stream = context.getContentResolver().openInputStream(uri);
         if (stream != null) {
            try {
               decoder = BitmapRegionDecoder.newInstance(stream, false);
            }
            catch (final Throwable t) {
               try {
                  throw t;
               }
               finally {
                  CoroutineLauncher.closeFinally(stream, t);
               }
            }
            CoroutineLauncher.closeFinally(stream, null);
         }
         else {
            // With no content stream there is no decoder: the returned size is 0x0, and later
            // decodes throw IllegalStateException.
            decoder = null;
         }
      }
      this.regionDecoder = decoder;
      // The returned Point holds the full image width and height in pixels.
      return new Point((this.regionDecoder == null) ? 0 : this.regionDecoder.getWidth(), (this.regionDecoder == null) ? 0 : this.regionDecoder.getHeight());
   }

   /**
    * A second call finds the field null and only clears it again. Taking the write lock first lets
    * any running decodeRegion finish before the decoder is recycled.
    */
   public final synchronized void releaseDecoder() {
      this.lock.writeLock().lock();
      try {
         final BitmapRegionDecoder regionDecoder = this.regionDecoder;
         if (regionDecoder != null) {
            regionDecoder.recycle();
         }
         this.regionDecoder = null;
      }
      finally {
         this.lock.writeLock().unlock();
      }
   }

   @Keep
   public SkiaImageRegionDecoder() {
      this(null);
   }

   /**
    * A null config from the no-argument constructor is passed on to inPreferredConfig in every
    * region decode.
    */
   @Keep
   public SkiaImageRegionDecoder(final Bitmap.Config config) {
      super(config);
      this.lock = new ReentrantReadWriteLock(true);
   }
}
