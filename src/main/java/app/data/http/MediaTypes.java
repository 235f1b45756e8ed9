/*
 * Holds a JSON media type with the UTF-8 charset, parsed once when the class is first loaded.
 */
package app.data.http;

import okhttp3.MediaType;

public abstract class MediaTypes {
   public static final MediaType JSON_MEDIA_TYPE;

   static {
      MediaType.Companion companion = MediaType.Companion;
      JSON_MEDIA_TYPE = companion.get("application/json; charset=utf-8");
      companion.get("multipart/form-data");
   }
}
