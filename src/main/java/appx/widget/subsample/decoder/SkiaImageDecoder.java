/*
 * Decodes a whole image from a URI into one Bitmap. The URI prefix picks the source: an app
 * resource, a bundled asset, a file path, or the content resolver for anything else. The bitmap
 * config given to the constructor applies to every branch. Any null result, including a missing
 * content stream, ends in a RuntimeException, so decode never returns null.
 */
package appx.widget.subsample.decoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Keep;

import image.BitmapDecoder;
import app.image2.ValueReader;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import app.util3.CoroutineLauncher;

import text.NumberParser2;

public final class SkiaImageDecoder extends ValueReader implements BitmapDecoder {
   public final Bitmap decode(final Context context, final Uri uri) throws PackageManager.NameNotFoundException, IOException {
      Intrinsics.checkNotNullParameter(uri, "uri");
      final String uriString = uri.toString();
      Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = (Bitmap.Config)this.value;
      Bitmap bitmap;
      if (NumberParser2.startsWith(uriString, "android.resource://", false)) {
         bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId(context, uri), options);
      }
      else if (NumberParser2.startsWith(uriString, "file:///android_asset/", false)) {
         // strip the asset prefix
         final String assetPath = uriString.substring(22);
         Intrinsics.checkNotNullExpressionValue(assetPath, "this as java.lang.String).substring(startIndex)");
         // try-with-resources closes the asset stream even when decoding throws.
         try (final InputStream assetStream = context.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(assetStream, null, options);
         }
      }
      else if (NumberParser2.startsWith(uriString, "file://", false)) {
         // strip the file scheme
         final String filePath = uriString.substring(7);
         Intrinsics.checkNotNullExpressionValue(filePath, "this as java.lang.String).substring(startIndex)");
         bitmap = BitmapFactory.decodeFile(filePath, options);
      }
      else {
         // If decoding throws, the stream and the error go to closeFinally before the error
         // propagates; on success the stream goes to closeFinally with null.
         final InputStream stream = context.getContentResolver().openInputStream(uri);
         if (stream != null) {
            try {
               bitmap = BitmapFactory.decodeStream(stream, null, options);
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
            bitmap = null;
         }
      }
      if (bitmap != null) {
         return bitmap;
      }
      throw new RuntimeException("Skia image region decoder returned null bitmap - image format may not be supported");
   }

   @Keep
   public SkiaImageDecoder() {
      this(null);
   }

   @Keep
   public SkiaImageDecoder(final Bitmap.Config config) {
      super(config);
   }
}
